package com.talrera.module.base;

/**
 * One-method result callback: the result (null on failure) and a status code.
 */
public interface BaseCallBack<T> {
    void onResult(T data, int code);
}
