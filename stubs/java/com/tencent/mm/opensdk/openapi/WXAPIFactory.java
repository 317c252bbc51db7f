// Stand-in for the WeChat open SDK (its AAR fails bytecode verification under Robolectric): WeChat is not installed.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {
                return false;
            }
        };
    }
}
