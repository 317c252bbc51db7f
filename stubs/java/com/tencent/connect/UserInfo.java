// Stand-in for the Tencent QQ SDK: the signed-in user's info; QQ is not installed here, so no one is signed in.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    /** Without a QQ session there is no user info: the listener hears an error. */
    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "not signed in to QQ", null));
    }
}
