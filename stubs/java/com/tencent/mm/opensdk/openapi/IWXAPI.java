// Stand-in for the WeChat open SDK: the app handle; WeChat is not installed, so nothing is sent (unpaid).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
