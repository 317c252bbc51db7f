/*
 * Heartbeat request carrying only the BasePacket header, sent under PING_RQ; PongRes builds its
 * answer from one of these.
 */
package com.talrera.net.client.common.json;

import com.talrera.net.client.common.consts.ProtocolConsts;

/**
 * 心跳 ping
 */
public class PingReq extends BaseReq {

    public PingReq() {
    }

    public PingReq(String id, String from, String to, long transportTime) {
        super(id, from, to, transportTime);
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.PING_RQ;
    }
}
