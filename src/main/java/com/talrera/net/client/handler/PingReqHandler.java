/*
 * Answers each ping from the peer by logging it and writing back a PongResponse built from that
 * same ping.
 */
package com.talrera.net.client.handler;

import com.talrera.net.client.common.json.PingReq;
import com.talrera.net.client.common.json.PongRes;
import com.talrera.util.LogUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class PingReqHandler extends SimpleChannelInboundHandler<PingReq> {
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, PingReq msg) throws Exception {
        LogUtil.i(String.format("IM-> 收ping:%s", msg.toString()), true);
        ctx.channel().writeAndFlush(new PongRes(msg));
    }
}
