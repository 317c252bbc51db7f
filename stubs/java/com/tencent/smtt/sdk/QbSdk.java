// Stand-in for X5 (Tencent TBS) QbSdk: no X5 core is downloaded; pages run on the system WebView, which init reports.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** true when the X5 core is in use; always false here (system WebView). */
        void onViewInitFinished(boolean isX5);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback == null) return;
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public static void initTbsSettings(Map<String, Object> map) {
    }
}
