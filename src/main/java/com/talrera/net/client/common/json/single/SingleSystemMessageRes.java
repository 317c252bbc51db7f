/*
 * Acknowledgement of a point-to-point system notice, sent under code -0x06 (SINGLE_SYSTEM_RP). It
 * holds no fields of its own.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 通知消息对应信令 0x06
 */
public class SingleSystemMessageRes extends BaseRes {


    public SingleSystemMessageRes() {
    }

    public SingleSystemMessageRes(String requestId, String sender, String receiver, long transportTime) {
        super(requestId, sender, receiver, transportTime);
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.SINGLE_SYSTEM_RP;
    }

    @Override
    public String toString() {
        // Prints only the inherited transportTime and command, leaving requestId, sender and
        // receiver out of the text.
        return "SingleSystemMessageRes{" +
                "transportTime=" + transportTime +
                ", command=" + command +
                '}';
    }
}
