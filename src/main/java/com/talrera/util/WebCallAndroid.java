package com.talrera.util;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * Object exposed to H5 pages as "client": a page hands its share JSON to share(json), which is
 * passed on to the listener on the UI thread.
 */
public class WebCallAndroid {

    public interface WebCallAndroidListener {
        void webCallAndroid(String json);
    }

    private final Activity activity;
    private WebCallAndroidListener listener;

    public WebCallAndroid(Activity activity) {
        this.activity = activity;
    }

    public void setWebCallAndroidListener(WebCallAndroidListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void share(String json) {
        if (listener == null || activity == null) return;
        activity.runOnUiThread(() -> {
            if (listener != null) listener.webCallAndroid(json);
        });
    }
}
