package com.talrera.module.main;

/**
 * EventBus event: the session has expired (code 302) on the request at url; the home page logs in again with the stored token.
 */
public class AutoReLogin {
    public String url;

    public AutoReLogin(String url) {
        this.url = url;
    }
}
