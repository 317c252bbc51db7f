/*
 * Receives WeChat's replies to the app's requests, turns each into an EventBus event and then
 * finishes at once. onCreate hands the intent to a WeChat API object built with the configured app
 * id, and that object calls onResp. onResp reduces the error code to 1 (success), 2 (cancelled or
 * denied) or 3 (any other failure) and picks the event by the reply's type. A successful sign-in
 * leaves the main thread: signIn trades the code for a token and a profile over two blocking HTTP
 * calls and posts the result from a new thread.
 */
package com.galdalor.rcl.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.talrera.bean.EventTypes;
import com.talrera.common.register.ThirdPartyRespond;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat answers the app's requests here. A sign-in becomes a ThirdPartyRespond (1 signed in, with the user from
 * WeChat's OAuth API; 2 cancelled or denied; 3 failed) of the request's type; a mini-program pay a WeiXinPaySuccess
 * when paid, else MsgEvent 2001 (pay cancelled); a share a ShareRespond (1 complete, 2 cancelled, 3 error).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, ShareManager.getInstance().getConfig("wechat").appid).handleIntent(getIntent(), this);
        // The activity shows nothing of its own; it finishes right after handing the intent over.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Example: ERR_OK gives 1, ERR_USER_CANCEL or ERR_AUTH_DENIED give 2, and every other code
        // gives 3.
        int code = resp.errCode == BaseResp.ErrCode.ERR_OK ? 1
                : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL || resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED ? 2 : 3;
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            if (code == 1) {
                // The token exchange blocks, so it runs on a new thread, and that thread also
                // posts the result.
                new Thread(() -> EventBus.getDefault().post(signIn(auth.code, auth.state))).start();
            } else {
                // auth.state carries the request's type back, so subscribers can tell which
                // sign-in this answers.
                EventBus.getDefault().post(new ThirdPartyRespond(code, ShareManager.SharePlatform.wechat, auth.state, resp.errStr, null));
            }
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            // Any non-success posts MsgEvent 2001, including failures other than a cancel.
            EventBus.getDefault().post(code == 1 ? new EventTypes.WeiXinPaySuccess() : MsgEvent.obtain(2001));
        } else if (resp instanceof SendMessageToWX.Resp) {
            EventBus.getDefault().post(new ShareRespond(ShareManager.SharePlatform.wechat, code, resp.errStr));
        }
    }

    /** The sign-in code for an access token, openid and unionid, then the user's info. */
    private static ThirdPartyRespond signIn(String code, String type) {
        ShareCofig config = ShareManager.getInstance().getConfig("wechat");
        try {
            OkHttpClient client = new OkHttpClient();
            // First call: the code, app id and secret give access_token and openid. getString
            // throws if either is missing, which ends in the catch as code 3.
            JSONObject token = get(client, HttpUrl.get(AppConfig.WECHAT_API_URL + "sns/oauth2/access_token").newBuilder()
                    .addQueryParameter("appid", config.appid).addQueryParameter("secret", config.appKey)
                    .addQueryParameter("code", code).addQueryParameter("grant_type", "authorization_code").build());
            // Second call: the token and openid from the first reply fetch the profile.
            JSONObject info = get(client, HttpUrl.get(AppConfig.WECHAT_API_URL + "sns/userinfo").newBuilder()
                    .addQueryParameter("access_token", token.getString("access_token"))
                    .addQueryParameter("openid", token.getString("openid")).build());
            ThirdPartyRespond.User user = new ThirdPartyRespond.User();
            user.setOpenId(token.getString("openid"));
            // The profile's unionid wins and the token reply's unionid is the fallback; when
            // neither has one the result is empty.
            user.setUnionId(info.optString("unionid", token.optString("unionid")));
            user.setAccessToken(token.getString("access_token"));
            user.setNick(info.optString("nickname"));
            user.setSex(info.optString("sex"));
            user.setAvatar(info.optString("headimgurl"));
            user.setCountry(info.optString("country"));
            user.setProvince(info.optString("province"));
            user.setCity(info.optString("city"));
            return new ThirdPartyRespond(1, ShareManager.SharePlatform.wechat, type, "", user);
        } catch (Exception e) {
            // Every failure, whether network, body or JSON, becomes code 3 with the exception
            // message. String.valueOf turns a null message into "null".
            return new ThirdPartyRespond(3, ShareManager.SharePlatform.wechat, type, String.valueOf(e.getMessage()), null);
        }
    }

    private static JSONObject get(OkHttpClient client, HttpUrl url) throws Exception {
        // try-with-resources closes the response. The whole body is parsed as a JSON object, so a
        // body that is not a JSON object throws.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
