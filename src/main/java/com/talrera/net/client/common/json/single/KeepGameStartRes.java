/*
 * Reply to the keep-started request, sent under code -0x1C (KEEP_GAME_START_RP). Its result code
 * is an int, unlike the string codes in several other replies.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 保持游戏开始状态返回参数
 * <p>
 */
public class KeepGameStartRes extends BaseRes {

    private int code;

    public KeepGameStartRes() {
    }

    /**
     * Sets requestId through the base class and the int code here.
     */
    public KeepGameStartRes(String requestId, int code) {
        super(requestId);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.KEEP_GAME_START_RP;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
