package com.talrera.common.share.core;

/** Result of a share, posted on EventBus. code: 1 complete, 2 cancel, 3 error. */
public class ShareRespond {
    public ShareManager.SharePlatform sharePlatform;
    public int code;
    public String msg;

    public ShareRespond() {
    }

    public ShareRespond(ShareManager.SharePlatform sharePlatform, int code, String msg) {
        this.sharePlatform = sharePlatform;
        this.code = code;
        this.msg = msg;
    }
}
