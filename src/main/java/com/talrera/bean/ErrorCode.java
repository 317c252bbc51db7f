package com.talrera.bean;

/**
 * EventBus event for a session error: 300 message, 302 login expired, 303 session invalid,
 * 304 banned, 305 logged in elsewhere. msg is the server's text, url the request that got it.
 */
public class ErrorCode {
    private final int code;
    public String msg;
    public String url;

    public ErrorCode(int code) {
        this.code = code;
    }

    public ErrorCode(int code, String msg, String url) {
        this.code = code;
        this.msg = msg;
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ErrorCode{code=" + code + ", msg=" + msg + ", url=" + url + "}";
    }
}
