/*
 * Immutable value that carries a third-party sign-in result: the code, the platform, the type
 * string passed through from the request, a message and, on success, the account. The constructor
 * sets every field and nothing changes them afterwards. The nested User is the only mutable part
 * and is filled field by field through its setters.
 */
package com.talrera.common.register;

import com.talrera.common.share.core.ShareManager;

/**
 * Result of a WeChat or QQ sign-in, posted on EventBus. code: 1 signed in, 2 cancelled, 3 failed.
 */
public class ThirdPartyRespond {
    private int code;
    private ShareManager.SharePlatform platform;
    private String type;
    private String msg;
    private User user;

    /**
     * user is null on the failure path that RegisterByWechatActivity builds, so callers should
     * check getCode before reading getUser.
     */
    public ThirdPartyRespond(int code, ShareManager.SharePlatform platform, String type, String msg, User user) {
        this.code = code;
        this.platform = platform;
        this.type = type;
        this.msg = msg;
        this.user = user;
    }

    public int getCode() {
        return code;
    }

    public ShareManager.SharePlatform getPlatform() {
        return platform;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public User getUser() {
        return user;
    }

    @Override
    public String toString() {
        // user is left out of the text, so the access token and account details do not reach logs
        // through this method.
        return "ThirdPartyRespond{code=" + code + ", platform=" + platform + ", type=" + type + ", msg=" + msg + "}";
    }

    /** The signed-in account as the platform gives it. */
    public static class User {
        /**
         * Every field starts as an empty string, so a partly filled account reads as "" rather
         * than null; only setNick keeps that for a null argument, while the other setters store
         * null as given.
         */
        private String openId = "";
        private String unionId = "";
        private String nick = "";
        private String sex = "";
        private String avatar = "";
        private String country = "";
        private String province = "";
        private String city = "";
        private String accessToken = "";

        public String getOpenId() { return openId; }
        public void setOpenId(String openId) { this.openId = openId; }
        public String getUnionId() { return unionId; }
        public void setUnionId(String unionId) { this.unionId = unionId; }
        public String getNick() { return nick; }
        public void setNick(String nick) { this.nick = nick == null ? "" : nick; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getCountry() { return country; }
        public void setCountry(String country) { this.country = country; }
        public String getProvince() { return province; }
        public void setProvince(String province) { this.province = province; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
        public String getAccessToken() { return accessToken; }
        public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    }
}
