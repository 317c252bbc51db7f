/*
 * onCreate starts the QQ login; onActivityResult forwards the SDK's reply to this listener;
 * onComplete then requests the user info. Each outcome ends in answer, which records the first
 * result and finishes the screen. onDestroy posts that result on EventBus, or a cancel result if
 * none was recorded.
 */
package com.talrera.common.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talrera.common.share.core.ShareManager;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Signs in through QQ, then asks QQ for the user's nick and avatar, and answers with a
 * ThirdPartyRespond: 1 signed in, 2 cancelled, 3 failed (QQ absent included). The answer is
 * posted once this screen is gone, so the screen that started it is on top again.
 */
public class RegisterByQQActivity extends Activity implements IUiListener {
    private String type;
    private Tencent tencent;
    private ThirdPartyRespond respond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "type" extra is copied unchanged into every ThirdPartyRespond this screen builds.
        type = getIntent().getStringExtra("type");
        tencent = ShareManager.getInstance().getTencent(this);
        if (!tencent.isQQInstalled(this)) {
            answer(3, "未安装QQ", null);
            return;
        }
        tencent.login(this, "all", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK delivers its login reply here; forwarding it is what calls onComplete, onError
        // or onCancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onComplete(Object response) {
        JSONObject json = response instanceof JSONObject ? (JSONObject) response : new JSONObject();
        ThirdPartyRespond.User user = new ThirdPartyRespond.User();
        user.setOpenId(json.optString("openid"));
        // Without a unionid the openid is used for it.
        user.setUnionId(json.optString("unionid", json.optString("openid")));
        user.setAccessToken(json.optString("access_token"));
        // A reply with no openid is answered as failed, with an empty message and the partly
        // filled user.
        if (user.getOpenId().isEmpty()) {
            answer(3, "", user);
            return;
        }
        // The login reply carries the openid and token only; the nick and avatar come from the user info.
        new UserInfo(this, tencent.getQQToken()).getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object info) {
                JSONObject json = info instanceof JSONObject ? (JSONObject) info : new JSONObject();
                user.setNick(json.optString("nickname"));
                user.setAvatar(json.optString("figureurl_qq_2"));
                answer(1, "", user);
            }

            @Override
            public void onError(UiError error) {
                RegisterByQQActivity.this.onError(error);
            }

            @Override
            public void onCancel() {
                RegisterByQQActivity.this.onCancel();
            }

            @Override
            public void onWarning(int code) {
            }
        });
    }

    @Override
    public void onError(UiError error) {
        answer(3, error.errorMessage, null);
    }

    @Override
    public void onCancel() {
        answer(2, "cancel", null);
    }

    @Override
    public void onWarning(int code) {
    }

    private void answer(int code, String msg, ThirdPartyRespond.User user) {
        // Only the first answer is kept, so a later callback cannot replace it. finish leads to
        // onDestroy, which posts it.
        if (respond == null) respond = new ThirdPartyRespond(code, ShareManager.SharePlatform.qq, type, msg, user);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the screen is destroyed before any answer, for example by the back key, the receiver
        // gets a cancel result.
        if (respond == null) respond = new ThirdPartyRespond(2, ShareManager.SharePlatform.qq, type, "cancel", null);
        EventBus.getDefault().post(respond);
    }
}
