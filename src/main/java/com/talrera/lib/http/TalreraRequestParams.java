/*
 * Keeps parameters in two parallel lists, where index i of keys pairs with index i of values. A
 * repeated key is kept rather than replaced, and each add is sent in insertion order.
 */
package com.talrera.lib.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * URL and ordered parameters of a request; a File value makes a POST multipart.
 */
public class TalreraRequestParams {
    final String url;
    final List<String> keys = new ArrayList<>();
    final List<Object> values = new ArrayList<>();

    public TalreraRequestParams(String url) {
        this.url = url;
    }

    public TalreraRequestParams add(String key, String value) {
        keys.add(key);
        // A null String is stored as "" so it still goes out as an empty parameter.
        values.add(value == null ? "" : value);
        return this;
    }

    public TalreraRequestParams add(String key, File file) {
        keys.add(key);
        values.add(file);
        return this;
    }

    boolean hasFile() {
        for (Object v : values) if (v instanceof File) return true;
        return false;
    }
}
