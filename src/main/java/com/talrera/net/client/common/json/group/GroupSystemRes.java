/*
 * Response to a group system broadcast, sent under code -0x07 (GROUP_SYSTEM_RP). It has no fields
 * of its own.
 */
package com.talrera.net.client.common.json.group;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 群组系统消息返回
 */
public class GroupSystemRes extends BaseRes {


    public GroupSystemRes() {
    }

    public GroupSystemRes(String requestId, String sender, String receiver, long transportTime) {
        super(requestId, sender, receiver, transportTime);
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.GROUP_SYSTEM_RP;
    }

    @Override
    public String toString() {
        // Prints only the inherited transportTime and command, so requestId, sender and receiver
        // never show in this text.
        return "GroupSystemRes{" +
                "transportTime=" + transportTime +
                ", command=" + command +
                '}';
    }
}
