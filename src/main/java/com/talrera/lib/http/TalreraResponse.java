package com.talrera.lib.http;

/**
 * A successful response: the HTTP code, headers and the body converted to T.
 */
public class TalreraResponse<T> {
    private final int code;
    private final TalreraHeaders headers;
    private final T result;

    public TalreraResponse(int code, TalreraHeaders headers, T result) {
        this.code = code;
        this.headers = headers;
        this.result = result;
    }

    public T get() {
        return result;
    }

    public int responseCode() {
        return code;
    }

    public TalreraHeaders getHeaders() {
        return headers;
    }
}
