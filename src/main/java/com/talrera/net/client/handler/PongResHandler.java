/*
 * Stores the arrival time of each pong in HeartBeatTimerHandler.Heartbeat_receive_time, which the
 * heartbeat timer compares with the last ping send time to decide whether to keep the connection.
 */
package com.talrera.net.client.handler;

import com.talrera.net.client.common.json.PongRes;
import com.talrera.util.LogUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class PongResHandler extends SimpleChannelInboundHandler<PongRes> {

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, PongRes msg) throws Exception {
        LogUtil.i(String.format("IM-> 收pong:%s", msg.toString()), true);
        HeartBeatTimerHandler.Heartbeat_receive_time = System.currentTimeMillis();
    }
}
