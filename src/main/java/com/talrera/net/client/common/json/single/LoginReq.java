/*
 * Request packet under LOGIN_RQ that adds a session id and a platform name to the header.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

/**
 * 登录：连接后的第一个包，用 HTTP 登录得到的 sessionId 认证长连接
 */
public class LoginReq extends BaseReq {

    private String sessionId;

    /**
     * 平台，如 "Android"
     */
    private String platform;

    public LoginReq() {
    }

    /**
     * Fills header and body in one call; the no-argument constructor leaves sessionId and platform
     * null until their setters run.
     */
    public LoginReq(String id, String from, String to, long transportTime, String sessionId, String platform) {
        super(id, from, to, transportTime);
        this.sessionId = sessionId;
        this.platform = platform;
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.LOGIN_RQ;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
