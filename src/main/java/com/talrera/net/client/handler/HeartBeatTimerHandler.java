/*
 * Runs the client heartbeat: on activation a HashedWheelTimer ticks after 30 seconds, and each
 * tick sends a ping only if a pong came back within 20 seconds of the previous ping; otherwise it
 * disconnects the channel. This handler writes the send time, and PongResHandler writes the
 * receive time. These two static fields are the only state the two handlers share. channelInactive
 * zeroes both fields and stops the timer.
 */
package com.talrera.net.client.handler;

import com.talrera.module.app.App;
import com.talrera.net.client.common.json.PingReq;
import com.talrera.util.LogUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.util.HashedWheelTimer;
import io.netty.util.Timeout;
import io.netty.util.TimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 1.发送ping命令
 * 2.检查pong命令的接收时间
 * 3.20s超时机制处理
 */
public class HeartBeatTimerHandler extends ChannelInboundHandlerAdapter {

    private static final int HEARTBEAT_INTERVAL = 30;//ping包时间间隔(秒)
    private static final int HEARTBEAT_20_Second = 20000;//pong包超时时间(毫秒)

    public static long Heartbeat_receive_time;//记录接收到pong包的时间
    public static long Heartbeat_send_time;//记录发送ping包的时间

    HashedWheelTimer hashedWheelTimer = null;


    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        LogUtil.i(String.format("IM-> 激活 HeartBeatTimerHandler->channelActive "), true);
        // A new timer is created on each activation, with threads from the default thread factory,
        // and channelInactive stops it.
        hashedWheelTimer = new HashedWheelTimer(Executors.defaultThreadFactory());
        countTime(ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        // Zeroing both times gives the next activation a diff of 0, so its first tick sends a ping
        // instead of disconnecting.
        Heartbeat_send_time = 0;
        Heartbeat_receive_time = 0;
        try {
            hashedWheelTimer.stop();
            LogUtil.i(String.format("IM-> 失活，停止心跳"), true);
        } catch (Exception e) {
            LogUtil.i(String.format("IM-> 停止心跳出现问题，msg:%s", e.getMessage()), true);
            e.printStackTrace();
        }
    }

    /**
     * 计时
     *
     * @param ctx
     */
    private void countTime(final ChannelHandlerContext ctx) {
        try {
            if (hashedWheelTimer != null) {
                hashedWheelTimer.newTimeout(new TimerTask() {
                    @Override
                    public void run(Timeout timeout) throws Exception {
                        long receiveTime = System.currentTimeMillis();
                        //判断是否超时未接收到pong包
                        long diff = Heartbeat_receive_time - Heartbeat_send_time;
                        LogUtil.i(String.format("IM-> ping是否超时(diff=%d)", diff), true);
                        if (diff == 0 || (diff > 0 && diff < 20000)) {
                            Heartbeat_send_time = receiveTime;
                            //发布ping命令
                            PingReq packet = new PingReq(receiveTime + "", App.myAccount.data.getUserId(), "system", receiveTime);
                            ctx.writeAndFlush(packet);
                            //打印信息
                            LogUtil.i(String.format("IM-> 发ping:%s", packet.toString()), true);
                            //递归计时
                            countTime(ctx);
                        } else {
                            LogUtil.i(String.format("IM-> ping包超时(receiveTime=%d,sendTime=%d diff=%d)，主动断开重连。",
                                    Heartbeat_receive_time, Heartbeat_send_time, diff), true);
                            Heartbeat_send_time = 0;
                            Heartbeat_receive_time = 0;
                            ctx.channel().disconnect();
                        }
                    }
                }, HEARTBEAT_INTERVAL, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            LogUtil.i(String.format("IM-> 开启心跳出现问题，msg:%s", e.getMessage()), true);
            e.printStackTrace();
        }
    }
}
