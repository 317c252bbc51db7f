package com.talrera.lib.http;

/**
 * Download callbacks, on the main thread. progress is 0..100, fileCount the bytes done,
 * allCount the total bytes, filePath the absolute path of the finished file.
 */
public interface TalreraDownloadListener {
    void onStart(boolean isResume, long rangeSize, TalreraHeaders responseHeaders, long allCount);

    void onProgress(int progress, long fileCount);

    void onFinish(String filePath);

    void onCancel();

    void onDownloadError(Exception exception);
}
