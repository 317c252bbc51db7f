/*
 * Carries one event for the event bus: an integer type code and an optional untyped payload.
 */
package com.talrera.module.app;

public class WebRTCEntity {
    private int type;
    private Object data;

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }
}
