package com.talrera.common.register;

import android.app.Activity;
import android.os.Bundle;

import com.talrera.common.share.core.ShareManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * Asks WeChat for a sign-in. WeChat answers its entry activity; when the request cannot be sent
 * (WeChat absent) a failed ThirdPartyRespond is posted. The answer is posted once this screen is
 * gone, so the screen that started it is on top again.
 */
public class RegisterByWechatActivity extends Activity {
    private ThirdPartyRespond respond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        IWXAPI api = WXAPIFactory.createWXAPI(this, ShareManager.getInstance().getConfig("wechat").appid);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = type == null ? "login" : type;
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            respond = new ThirdPartyRespond(3, ShareManager.SharePlatform.wechat, type, "未安装微信", null);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (respond != null) EventBus.getDefault().post(respond);
    }
}
