/*
 * Serializable login record with public fields for user identity, session values, membership codes
 * and server times, plus accessors for a few of them. isNewPeople checks whether registration was
 * under seven days ago, using either the device clock or the server's now_time.
 */
package com.talrera.bean;

import com.talrera.util.LogUtil;

import java.io.Serializable;

public class Data implements Serializable {

    public String userId;
    public String userNick;
    public String userAvatar;
    public String sessionId;
    public String token;
    public String phone;
    private boolean isBindingWeChat;
    public String region_version;

    // "0:user;1:admin"
    public String loginType;

    public int isSign;

    public long registerTime;
    public long now_time;
    public long currentTime;

    /** 开启，true ；关闭，false；前端使用这个字段判断显示**/
    public boolean registerLogin;

    public int isPay;//0:首次登陆,1:未支付,2:已支付
    public long vip_expiry_time;

    public int isNewcomer;//0：普通用户，1：是新人，2：正常用户
    public boolean isGrayscaleUser;
    public int isAgreeOrder; //0：待审核，1：已通过
    public int isSpreadUser; //0：否，1：是
    public String fanQRCode; //二维码url

    public String amount; //会员卡金额

    public int isNotReceivedReward;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public boolean getIsBindingWeChat() {
        return isBindingWeChat;
    }

    public void setIsBindingWeChat(boolean bindingWeChat) {
        isBindingWeChat = bindingWeChat;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns Object though the field is a String, so callers must cast to use it as text;
     * getPhone does the same.
     */
    public Object getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Object getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Never returns null: a missing region_version becomes the empty string.
     */
    public String getRegion_version() {
        return region_version == null ? "" : region_version;
    }

    public boolean isNewPeople() {
        long current = System.currentTimeMillis() / 1000;
        LogUtil.i(String.format("判断是否是新人：current=%d now_time=%d register_time=%d", current, now_time, registerTime), true);

        // When the device clock is less than an hour (3600) ahead of now_time, or behind it, the
        // device clock is used: current 1,000,000, now_time 999,000 and registerTime 500,000 give
        // 500,000 < 604,800, so true.
        if (current - now_time < 60 * 60) {
            return current - registerTime < 604800;
        } else {
            // Otherwise the gap from now_time alone is used, with the same 604800-second
            // (seven-day) limit.
            return now_time - registerTime < 604800;
        }
    }
}
