// Stand-in for JiGuang JVerification one-click login: unavailable here, so callers fall back to LoginActivity.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    /** Code handed to VerifyListener when one-click login cannot run (not 6000 success, not 6002 cancel). */
    public static final int CODE_UNAVAILABLE = 6001;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
    }

    /** Never signs in: answers the listener with a failure code. */
    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        if (listener != null) {
            listener.onResult(CODE_UNAVAILABLE, "one-click login unavailable", "");
        }
    }

    public static void dismissLoginAuthActivity() {
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(0, "dismissed");
        }
    }
}
