/*
 * No-op base for download callbacks: a subclass overrides only the events it needs, for example
 * onFinish alone, and the other callbacks do nothing.
 */
package com.talrera.lib.http;

/**
 * TalreraDownloadListener with empty bodies, to override only what is needed.
 */
public class CommonDownloadListener implements TalreraDownloadListener {
    @Override
    public void onStart(boolean isResume, long rangeSize, TalreraHeaders responseHeaders, long allCount) {
    }

    @Override
    public void onProgress(int progress, long fileCount) {
    }

    @Override
    public void onFinish(String filePath) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDownloadError(Exception exception) {
    }
}
