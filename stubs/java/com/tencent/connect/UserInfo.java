// Stand-in for the Tencent QQ SDK: the signed-in user's info.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** The session's user info; without a session the listener hears an error. */
    public void getUserInfo(IUiListener listener) {
        if (token.info == null) listener.onError(new UiError(-1, "not signed in to QQ", null));
        else listener.onComplete(token.info);
    }
}
