package com.talrera.lib.upload;

/**
 * What is uploaded: servlet (category) name, file suffix ("" for none) and the app namespace.
 */
public class Type {
    public final String servlet;
    public final String suffix;
    public final String app;

    public Type(String servlet, String suffix, String app) {
        this.servlet = servlet;
        this.suffix = suffix;
        this.app = app;
    }
}
