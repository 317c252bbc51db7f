// Stand-in for the Tencent QQ SDK and for the QQ app. QQ counts as installed when the phone has the package
// com.tencent.mobileqq. The QQ user here leaves every request (a sign-in or a share is cancelled) unless a test sets a
// user who signs in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    /** The person using QQ: the sign-in's answer (openid, access_token) and their info (nickname, figureurl_qq_2). */
    public static class User {
        public final JSONObject login, info;

        public User(JSONObject login, JSONObject info) {
            this.login = login;
            this.info = info;
        }
    }

    /** The user who leaves QQ without signing in. */
    public static final User LEAVES = new User(null, null);

    public static User user = LEAVES;

    private final QQToken token = new QQToken();

    private Tencent(String appId) {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** The session of the user who signed in through this instance; empty until then. */
    public QQToken getQQToken() {
        return token;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The QQ user leaves the share: the listener hears a cancel. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onCancel();
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onCancel();
    }

    /** Without QQ the listener hears an error; the user who leaves, a cancel; a user who signs in, the login's answer. */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            listener.onError(new UiError(-1, "QQ not installed", null));
            return -1;
        }
        if (user.login == null) {
            listener.onCancel();
            return 0;
        }
        token.info = user.info;
        listener.onComplete(user.login);
        return 0;
    }

    /** login answers its listener at once, so there is no QQ result to hand on here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
