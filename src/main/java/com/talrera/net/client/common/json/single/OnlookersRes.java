/*
 * Reply to a spectate request, sent under code -0x18 (Onlookers_RP). Per its field comment, "9999"
 * means success here, while ComOnRes uses "9000" for success. The same string therefore means
 * different things in different replies.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 服务器返回信息
 */
public class OnlookersRes extends BaseRes {


    /**
     * respCode 等于 ”9999“ 成功
     * respCode 等于 ”9000“ 该游戏无此直播游戏
     * respCode 等于 ”9001“ 该游戏无此摄像机
     * respCode 等于 ”9002“ 该游戏无此麦克风
     */
    private String code;

    public OnlookersRes() {
    }

    public OnlookersRes(String requestId, String code) {
        super(requestId);
        this.code = code;
    }

    /**
     * Sets routing and timing only; code stays null.
     */
    public OnlookersRes(String requestId, String sender, String receiver, long transportTime) {
        super(requestId, sender, receiver, transportTime);
    }

    public String getCode() {
        return code;
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Onlookers_RP;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
