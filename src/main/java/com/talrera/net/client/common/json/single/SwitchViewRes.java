/*
 * Reply to a view switch, sent under code -0x17 (Switch_View_RP). It holds a string result code.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 服务器返回信息
 */
public class SwitchViewRes extends BaseRes {

    private String code;


    public SwitchViewRes() {
    }

    /**
     * Sets requestId through the base class and the code here.
     */
    public SwitchViewRes(String requestId, String code) {
        super(requestId);
        this.code = code;
    }

    /**
     * Sets routing and timing through the base class only; code stays null.
     */
    public SwitchViewRes(String requestId, String sender, String receiver, long transportTime) {
        super(requestId, sender, receiver, transportTime);
    }

    public String getCode() {
        return code;
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Switch_View_RP;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
