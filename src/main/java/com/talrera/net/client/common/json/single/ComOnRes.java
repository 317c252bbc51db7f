/*
 * Reply to the score-down notice, sent under code -0x0C (COM_ON_RP). It holds a string result
 * code.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 电机板下位通知返回
 */
public class ComOnRes extends BaseRes {

    /**
     * respCode 等于 ”9000“ success
     * respCode 等于 ”9001“ 失败
     */
    private String code;

    public ComOnRes() {
    }

    /**
     * Ties the reply to the request it answers through requestId and sets the result code in one
     * step.
     */
    public ComOnRes(String requestId, String code) {
        super(requestId);
        this.code = code;
    }

    /**
     * Sets routing and timing through the base class but leaves code null.
     */
    public ComOnRes(String requestId, String sender, String receiver, long transportTime) {
        super(requestId, sender, receiver, transportTime);
    }

    public String getCode() {
        return code;
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.COM_ON_RP;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
