/*
 * Builds one WeChat message from ShareParams and hands it to the installed WeChat app; the share
 * result arrives later through WeChat's entry activity, not through this return value.
 */
package com.talrera.common.share.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WechatShare {
    /** Sends params to WeChat (scene = params.flag); false when WeChat is absent or refuses it. */
    static boolean share(Context context, String appId, ShareParams params) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) return false;
        WXMediaMessage msg = new WXMediaMessage();
        // A bitmap makes this an image share, otherwise it is a webpage share of siteUrl; title,
        // text and thumbnail are set in both cases.
        if (params.getBitmap() != null) {
            msg.mediaObject = new WXImageObject(params.getBitmap());
        } else {
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = params.getSiteUrl();
            msg.mediaObject = page;
        }
        msg.title = params.getTitle();
        msg.description = params.getText();
        msg.thumbData = params.getImageData();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond time makes the transaction string differ between shares sent at
        // different moments.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        req.scene = params.getFlag() == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        return api.sendReq(req);
    }

    /** PNG bytes of bmp; bmp is recycled when needRecycle. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; compress runs before recycle
        // because a recycled bitmap can no longer be read.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) bmp.recycle();
        return out.toByteArray();
    }
}
