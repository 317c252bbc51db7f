/*
 * Reply to the gaming-end switch, sent under code -0x1A (Gaming_End_RP). It holds a string result
 * code.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 服务器返回信息
 * <p>
 */
public class GamingEndRes extends BaseRes {

    private String code;


    public GamingEndRes() {
    }

    /**
     * Sets requestId through the base class and the code here, so the reply is paired with its
     * request.
     */
    public GamingEndRes(String requestId, String code) {
        super(requestId);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Gaming_End_RP;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
