/*
 * Keeps one static Netty TCP connection to HOST:PORT and logs the saved account in on it. The
 * public connect() replaces the thread group, builds the pipeline and calls the private connect(),
 * which retries failed attempts after 3 seconds. A successful attempt sends a LoginReq, and 2
 * seconds later LoginResHandler.openStream decides the next step: reconnect at once, or attach
 * channelFutureListener to the close future so a later drop reconnects after 3 seconds. The static
 * channelFuture and workerGroup are shared by connect, sendData and disconnect.
 */
package com.talrera.net.client;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talrera.module.app.App;
import com.talrera.net.client.common.codec.FilterCodecHandler;
import com.talrera.net.client.common.codec.PacketCodecHandler;
import com.talrera.net.client.common.json.single.LoginReq;
import com.talrera.net.client.handler.BaseBacketHandler;
import com.talrera.net.client.handler.HeartBeatTimerHandler;
import com.talrera.net.client.handler.LoginResHandler;
import com.talrera.net.client.handler.PingReqHandler;
import com.talrera.net.client.handler.PongResHandler;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.LogUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

/**
 * 客户端入口
 */
public class NettyClient {
    /**
     * The public connect() returns at once while this is empty, so it must be set before the first
     * connect.
     */
    public static String HOST = ""; // 服务端地址
    public static int PORT = 8995; // 端口
    private static int MAX_RETRY = Integer.MAX_VALUE; // 重连次数

    /**
     * Replaced on every public connect(); the previous group is shut down first.
     */
    static NioEventLoopGroup workerGroup;
    /**
     * Future of the most recent connect attempt, overwritten by each retry; sendData and
     * disconnect act on its channel.
     */
    static ChannelFuture channelFuture;

    /**
     * 长连接断开和重连事件
     */
    private static ChannelFutureListener channelFutureListener = new ChannelFutureListener() {
        @Override
        public void operationComplete(ChannelFuture channelFuture) throws Exception {
            // Resetting the flag means the next 2-second login check after a reconnect sees false
            // until it is set true again.
            LoginResHandler.openStream = false;
            LogUtil.i("IM-> 客户端断开回调，重连……");
            if (channelFuture.isDone()) {
                // Reconnect only when saved account data exists under this cache key; otherwise
                // the client stays disconnected.
                String userInfo = ACache.get(App.mContext).getAsString("save_my_account_data");
                if (!TextUtils.isEmpty(userInfo)) { //有用户信息，才进行重连
                    // The retry runs on the closed channel's event loop, 3 seconds later, through
                    // the public connect(), which rebuilds the group and pipeline.
                    channelFuture.channel().eventLoop().schedule(new Runnable() {

                        @Override
                        public void run() {
                            connect();
                        }
                    }, 3, TimeUnit.SECONDS);
                } else {
                    LogUtil.e("IM-> 客户端断开回调，没有用户信息，无法回调");
                }
            }
        }
    };

    /**
     * 连接服务端
     */
    public static void connect() {
        if (TextUtils.isEmpty(HOST)) {
            return;
        }

        // 配置客户端NIO线程组
        if (workerGroup != null) {
            // Shutting the old group down before making a new one keeps repeated connects from
            // leaving its threads running.
            workerGroup.shutdownGracefully();
        }
        workerGroup = new NioEventLoopGroup();
        Bootstrap b = new Bootstrap();
        b.group(workerGroup)
                .channel(NioSocketChannel.class)
                //设置的是超时时间
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.TCP_NODELAY, true)
                .handler(new ChannelInitializer<SocketChannel>() {

                    @Override
                    public void initChannel(SocketChannel ch) {

                        // Raises idle events after 30 seconds without reads, writes or either, for
                        // the handlers added after it.
                        ch.pipeline().addLast(new IdleStateHandler(30, 30, 30, TimeUnit.SECONDS));

                        // Inbound data passes these two codec stages before any later handler, so
                        // the handlers below receive decoded packets.
                        ch.pipeline().addLast(new FilterCodecHandler());
                        ch.pipeline().addLast(PacketCodecHandler.getInstance());

                        ch.pipeline().addLast(new HeartBeatTimerHandler());   // 发送心跳服务
                        ch.pipeline().addLast(new PingReqHandler()); //响应ping数据
                        ch.pipeline().addLast(new PongResHandler()); //响应pong数据
                        ch.pipeline().addLast(new LoginResHandler());  // 登录服务
                        ch.pipeline().addLast(new BaseBacketHandler()); // 处理相应数据
                    }
                });
        // The bootstrap is passed on so every retry reuses the same options and pipeline setup.
        connect(b, HOST, PORT);
    }

    /**
     * 斩断连接，释放内存
     */
    public static void disconnect() {
        if (workerGroup != null) {
            if (channelFuture != null) {
                // Only the last channel is closed; a retry already scheduled on the group is
                // dropped when the group shuts down.
                channelFuture.channel().disconnect();
                channelFuture.channel().close();
            }
            workerGroup.shutdownGracefully();
        }
    }

    /**
     * 发送数据
     */
    public static void sendData(Object o) {
        //没有打开流的时候，不能发送数据
        if (channelFuture == null) {
            return;
        }
        //如果channel的state不正确，不能发送数据
        if (!channelFuture.isSuccess()) {
            return;
        }

        LogUtil.i(String.format("IM->：Send:%s", JSON.toJSONString(o)), true);
        channelFuture.channel().writeAndFlush(o);
    }

    /**
     * 连接结果
     */
    private static void connect(Bootstrap b, String host, int port) {
        LogUtil.i(String.format("IM-> 开始连接host：%s,port:%d", host, port), true);

        // The listener runs once the attempt completes, on success or failure.
        channelFuture = b.connect(host, port).addListener(future -> {
            if (future.isSuccess()) {
                LogUtil.i("IM-> 连接成功……");
                LogService.writeLog(App.mContext, "IM->  连接成功……");
                ChannelFuture f = (ChannelFuture) future;
                Channel channel = f.channel();
                // The login fields come from App.myAccount.data, which must be loaded before a
                // connection succeeds; both the first argument and the timestamp come from the
                // current time in milliseconds.
                LoginReq loginCmd = new LoginReq(System.currentTimeMillis() + "", App.myAccount.data.getUserId(), "system", System.currentTimeMillis(), App.myAccount.data.getSessionId(),
                        App.platForm);

                LogUtil.i(String.format("IM->：Send:%s", JSON.toJSONString(loginCmd)), true);
                channel.writeAndFlush(loginCmd);
                // The login reply has 2 seconds to set openStream; the check runs on the channel's
                // own event loop.
                f.channel().eventLoop().schedule(() -> {
                    if (!LoginResHandler.openStream) {
                        LogUtil.i("IM-> 开流未成功，需要断开重连", true);
                        channelFuture.channel().disconnect();
                        channelFuture.channel().close();
                        // Retries straight away on the same bootstrap and group, with no delay and
                        // no account check.
                        connect(b, host, port);
                    } else {
                        // 开流成功，重新注册断开监听
                        LogUtil.i("IM-> 开流成功，不需要断开重连", true);
                        // Removing before adding keeps channelFutureListener registered only once
                        // on this close future.
                        channel.closeFuture().removeListener(channelFutureListener);
                        channel.closeFuture().addListener(channelFutureListener);
                    }
                }, 2, TimeUnit.SECONDS);
                //连接失败，进行重连
            } else {

                String warningMsg = String.format("IM-> 连接失败(%s:%d)，重连…… msg:%s", host, port, future.cause().getMessage());
                LogUtil.i(warningMsg);
                LogService.writeLog(App.mContext, warningMsg);
                ChannelFuture f = (ChannelFuture) future;
                // A failed attempt retries after 3 seconds with no limit on the number of tries.
                f.channel().eventLoop().schedule(() -> {
                    connect(b, host, port);
                }, 3, TimeUnit.SECONDS);
            }
        });
    }
}
