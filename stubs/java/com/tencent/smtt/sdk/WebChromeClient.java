// Stand-in for X5 (Tencent TBS) WebChromeClient: title, progress, full-screen, file-chooser and console events.
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class WebChromeClient {

    /** What the page asked the file chooser for. */
    public abstract static class FileChooserParams {
        public abstract String[] getAcceptTypes();
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    /** Returns true when the app will answer filePathCallback; false cancels the chooser. */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return false;
    }

    /** The old (pre-5.0) file chooser hook; the system WebView no longer calls it. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    public boolean onConsoleMessage(ConsoleMessage message) {
        return false;
    }
}
