package com.talrera.common.share.core;

/** App id and key of one share platform, as read by ShareManager.init. */
public class ShareCofig {
    public String appid;
    public String appKey;

    public ShareCofig(String appid, String appKey) {
        this.appid = appid;
        this.appKey = appKey;
    }
}
