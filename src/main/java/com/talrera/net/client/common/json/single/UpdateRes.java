/*
 * Reply to a state update, sent under code -0x1D (UPDATE_RP). Like KeepGameStartRes, it has an int
 * result code.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 更新游戏状态返回参数
 * <p>
 */
public class UpdateRes extends BaseRes {

    private int code;

    public UpdateRes() {
    }

    /**
     * Sets requestId through the base class and the int result code here.
     */
    public UpdateRes(String requestId, int code) {
        super(requestId);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.UPDATE_RP;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
