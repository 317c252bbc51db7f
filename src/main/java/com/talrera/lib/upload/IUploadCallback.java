package com.talrera.lib.upload;

/**
 * Result of one upload: the stored key, or a failure code (HTTP status, or -1 for no reply).
 */
public interface IUploadCallback {
    void onComplete(String key);

    void onUploadFail(int code);
}
