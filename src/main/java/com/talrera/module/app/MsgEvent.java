package com.talrera.module.app;

/**
 * EventBus event: a "what" code (MyConstants.EVENT_*) and an optional object. Events are equal by what,
 * so removeStickyEvent(MsgEvent.obtain(what)) removes the posted sticky event.
 */
public class MsgEvent {
    public int what;
    public Object obj;

    public static MsgEvent obtain(int what) {
        return obtain(what, null);
    }

    public static MsgEvent obtain(int what, Object obj) {
        MsgEvent event = new MsgEvent();
        event.what = what;
        event.obj = obj;
        return event;
    }

    public static MsgEvent obtainInt(int what, int arg) {
        return obtain(what, arg);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MsgEvent && ((MsgEvent) o).what == what;
    }

    @Override
    public int hashCode() {
        return what;
    }

    @Override
    public String toString() {
        return "MsgEvent{what=" + what + ", obj=" + obj + "}";
    }
}
