/*
 * Reply to the overlord notice, sent under code -0x0D (Overlord_RP). It holds a string result
 * code.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 服务器返回信息
 * <p>
 */
public class OverlordRes extends BaseRes {

    private String code;

    public OverlordRes() {
    }

    /**
     * Pairs the reply with its request through requestId and sets the code.
     */
    public OverlordRes(String requestId, String code) {
        super(requestId);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Overlord_RP;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
