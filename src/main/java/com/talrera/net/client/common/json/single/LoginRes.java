/*
 * Response packet under LOGIN_RP carrying an int code and a message. Since code is a primitive
 * int, a packet that never sets it reads as 0.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 登录返回：code 0 成功；300 提示 msg，302 登录过期，303/305 被踢，304 封禁
 */
public class LoginRes extends BaseRes {

    private int code;

    private String msg;

    public LoginRes() {
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.LOGIN_RP;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
