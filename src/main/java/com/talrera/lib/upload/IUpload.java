package com.talrera.lib.upload;

/**
 * Uploads one local file under key (null: the token server or the Type decides); calls back once.
 */
public interface IUpload {
    void upload(String key, String filePath, IUploadCallback callback);
}
