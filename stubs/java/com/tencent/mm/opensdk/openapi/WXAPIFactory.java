// Stand-in for the WeChat open SDK (its AAR fails bytecode verification under Robolectric) and for the WeChat app.
// WeChat counts as installed when the phone has the package com.tencent.mm. A request sent to it is answered as
// WeChat does, by starting the app's <package>.wxapi.WXEntryActivity with the answer in its intent; handleIntent
// hands that answer to the activity. The WeChat user here leaves every request: a sign-in not signed in, a share
// cancelled, a mini-program pay unpaid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    private static final String RESP = "_wxapi_resp";

    /** The person using WeChat: their answer to a request, or null when WeChat takes no such request. */
    public interface User {
        BaseResp answer(BaseReq req);
    }

    /** The user who leaves WeChat without doing what was asked. */
    public static final User LEAVES = req -> {
        BaseResp resp;
        if (req instanceof SendAuth.Req) {
            resp = new SendAuth.Resp();
            ((SendAuth.Resp) resp).state = ((SendAuth.Req) req).state;
        } else if (req instanceof SendMessageToWX.Req) {
            resp = new SendMessageToWX.Resp();
        } else if (req instanceof WXLaunchMiniProgram.Req) {
            resp = new WXLaunchMiniProgram.Resp();
        } else {
            return null;
        }
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        return resp;
    };

    public static User user = LEAVES;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                BaseResp resp = isWXAppInstalled() ? user.answer(req) : null;
                if (resp == null) return false;
                String app = context.getPackageName();
                context.startActivity(new Intent().setClassName(app, app + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(RESP, resp));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Object resp = intent == null ? null : intent.getSerializableExtra(RESP);
                if (!(resp instanceof BaseResp)) return false;
                handler.onResp((BaseResp) resp);
                return true;
            }
        };
    }
}
