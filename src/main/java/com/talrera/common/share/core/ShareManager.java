/*
 * Process-wide singleton that loads the platform app ids from the application's manifest meta-data
 * and routes each share request to WeChat or the QQ SDK. init must run before share or getConfig
 * can return usable ids; until then every lookup yields a blank config. Results decided locally
 * are posted straight to EventBus as ShareRespond, so subscribers get immediate failures and SDK
 * callbacks through the same event type.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Shares to WeChat, QQ, Qzone and Weibo. The app ids come from the manifest meta-data WECHAT_APPID,
 * QQ_APPID and SINA_APPKEY. A share that cannot start (app absent) is answered at once with a
 * ShareRespond of code 3; the others answer through WeChat's entry activity or, for QQ, the
 * activity's IUiListener.
 */
public class ShareManager {
    public enum SharePlatform { wechat, qq, qzone, sinaweibo }

    private static final ShareManager INSTANCE = new ShareManager();
    private final Map<String, ShareCofig> configs = new HashMap<>();
    /**
     * Only the application context from init is stored, so the singleton holds no activity.
     */
    private Context context;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public ShareManager init(Context context) {
        this.context = context.getApplicationContext();
        // Stays null if the package lookup fails; every key then reads as an empty id, and init
        // still completes.
        Bundle meta = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        configs.put("wechat", new ShareCofig(meta(meta, "WECHAT_APPID"), meta(meta, "WECHAT_SECRET")));
        // QQ and Sina have no secret in the manifest, so their key slot is left blank.
        configs.put("qq", new ShareCofig(meta(meta, "QQ_APPID"), ""));
        configs.put("sina", new ShareCofig(meta(meta, "SINA_APPKEY"), ""));
        return this;
    }

    /**
     * Bundle.get returns the parsed type, so a numeric meta-data value such as 1234 comes back as
     * an Integer and becomes "1234" here; a missing key or bundle gives an empty string.
     */
    private static String meta(Bundle meta, String key) {
        Object v = meta == null ? null : meta.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** The config of "wechat", "qq" or "sina"; empty ids before init. */
    public ShareCofig getConfig(String name) {
        ShareCofig config = configs.get(name);
        return config != null ? config : new ShareCofig("", "");
    }

    public Tencent getTencent(Context context) {
        // Creates a fresh Tencent instance for the QQ app id, bound to the application context
        // rather than to the activity passed in.
        return Tencent.createInstance(getConfig("qq").appid, context.getApplicationContext());
    }

    public void share(SharePlatform platform, Activity activity, ShareParams params) {
        switch (platform) {
            case wechat:
                if (!WechatShare.share(activity, getConfig("wechat").appid, params)) {
                    respond(platform, 3, "未安装微信");
                }
                break;
            case qq:
            case qzone:
                Tencent tencent = getTencent(activity);
                // The activity itself is the IUiListener that the QQ SDK reports to; an activity
                // that does not implement it gets the same code-3 answer as a missing QQ.
                if (!tencent.isQQInstalled(activity) || !(activity instanceof IUiListener)) {
                    respond(platform, 3, "未安装QQ");
                    return;
                }
                Bundle bundle = new Bundle();
                if (platform == SharePlatform.qq) {
                    bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                    bundle.putString(QQShare.SHARE_TO_QQ_TITLE, params.getTitle());
                    bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, params.getText());
                    bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, params.getSiteUrl());
                    bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, params.getImageUrl());
                    tencent.shareToQQ(activity, bundle, (IUiListener) activity);
                } else {
                    bundle.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
                    bundle.putString(QzoneShare.SHARE_TO_QQ_TITLE, params.getTitle());
                    bundle.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, params.getText());
                    bundle.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, params.getSiteUrl());
                    // Qzone takes a list of image URLs; an empty or null imageUrl leaves the list
                    // empty instead of adding a blank entry.
                    ArrayList<String> images = new ArrayList<>();
                    if (!TextUtils.isEmpty(params.getImageUrl())) images.add(params.getImageUrl());
                    bundle.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
                    tencent.shareToQzone(activity, bundle, (IUiListener) activity);
                }
                break;
            default:
                // no Weibo SDK in the app
                respond(platform, 3, "未安装微博");
        }
    }

    /**
     * Posts on the default EventBus from the calling thread; the immediate failures in share all
     * use code 3.
     */
    static void respond(SharePlatform platform, int code, String msg) {
        EventBus.getDefault().post(new ShareRespond(platform, code, msg));
    }
}
