// Stand-in for the Tencent QQ SDK: QQ is not installed here, so no QQ result ever comes back.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private Tencent(String appId) {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Without QQ no one has signed in: the session is empty. */
    public QQToken getQQToken() {
        return new QQToken();
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    /** Without QQ nothing can be shared: the listener hears an error. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ not installed", null));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ not installed", null));
    }

    /** Without QQ no one signs in: the listener hears an error. */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ not installed", null));
        return -1;
    }

    /** No QQ activity was started, so there is no QQ result to hand to the listener. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
