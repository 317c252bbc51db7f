package com.talrera.chandaobug.dialog;

/**
 * EventBus event of the bug reporter: 8964 asks the top activity for a screen capture, 8965 asks
 * EditBitmapActivity to save its edited shot, 8966 closes it (see MyConst).
 */
public class MessageEvent {
    private final int what;

    public MessageEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
