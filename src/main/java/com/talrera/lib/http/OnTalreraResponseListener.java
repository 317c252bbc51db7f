package com.talrera.lib.http;

/**
 * Request lifecycle, on the main thread: onStart, then onSucceed or onFailed, then onFinish.
 */
public interface OnTalreraResponseListener<T> {
    void onStart();

    void onSucceed(TalreraResponse<T> response);

    void onFailed(Exception e, int errorCode);

    void onFinish();
}
