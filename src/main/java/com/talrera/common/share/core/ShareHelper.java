/*
 * Checks for the WeChat app using the configured WeChat app id, and can tell the user when it is
 * missing.
 */
package com.talrera.common.share.core;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareHelper {
    /** Whether WeChat is installed; if not and showToast, says so. */
    public static boolean isWechatInstalled(Context context, boolean showToast) {
        // A new IWXAPI is built on every call; nothing is cached between calls.
        boolean installed = WXAPIFactory.createWXAPI(context, ShareManager.getInstance().getConfig("wechat").appid)
                .isWXAppInstalled();
        if (!installed && showToast) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
        }
        return installed;
    }
}
