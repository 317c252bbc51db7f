package com.talrera.lib.http;

/**
 * A successful response: the body converted to T.
 */
public class TalreraResponse<T> {
    private final T result;

    public TalreraResponse(T result) {
        this.result = result;
    }

    public T get() {
        return result;
    }
}
