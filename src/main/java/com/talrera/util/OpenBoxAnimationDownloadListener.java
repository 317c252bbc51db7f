package com.talrera.util;

import com.talrera.lib.http.TalreraDownloadListener;
import com.talrera.lib.http.TalreraHeaders;

/**
 * Counts finished frame downloads of the open-box animation in APPKotlinUtils.currentDownloadCount;
 * when all totalCount files are there the listener is told once, and the first error is passed on.
 */
public class OpenBoxAnimationDownloadListener implements TalreraDownloadListener {

    private static boolean failed;
    private final int totalCount;
    private final APPKotlinUtils.DownloadAnimationListener listener;

    public OpenBoxAnimationDownloadListener(int totalCount, APPKotlinUtils.DownloadAnimationListener listener) {
        this.totalCount = totalCount;
        this.listener = listener;
        // A new batch starts with the count reset to 0 by downloadOpenBoxAnimation.
        if (APPKotlinUtils.INSTANCE.getCurrentDownloadCount() == 0) failed = false;
    }

    @Override
    public void onStart(boolean isResume, long rangeSize, TalreraHeaders responseHeaders, long allCount) {
    }

    @Override
    public void onProgress(int progress, long fileCount) {
    }

    @Override
    public void onFinish(String filePath) {
        synchronized (OpenBoxAnimationDownloadListener.class) {
            int done = APPKotlinUtils.INSTANCE.getCurrentDownloadCount() + 1;
            APPKotlinUtils.INSTANCE.setCurrentDownloadCount(done);
            if (done == totalCount && !failed && listener != null) listener.onFinish();
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDownloadError(Exception exception) {
        synchronized (OpenBoxAnimationDownloadListener.class) {
            if (failed) return;
            failed = true;
        }
        if (listener != null) listener.onFail(exception == null ? null : exception.getMessage());
    }
}
