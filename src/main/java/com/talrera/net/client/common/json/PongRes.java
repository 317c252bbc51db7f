/*
 * Heartbeat answer under PONG_RP, with no fields beyond the header.
 */
package com.talrera.net.client.common.json;

import com.talrera.net.client.common.consts.ProtocolConsts;

/**
 * 心跳 pong，回给 ping 的发送方
 */
public class PongRes extends BaseRes {

    public PongRes() {
    }

    /**
     * Keeps the ping's id and swaps its to and from, and the time is freshly stamped.
     */
    public PongRes(PingReq ping) {
        super(ping.getId(), ping.getTo(), ping.getFrom(), System.currentTimeMillis());
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.PONG_RP;
    }
}
