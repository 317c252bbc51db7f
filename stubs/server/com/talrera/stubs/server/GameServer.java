// Stand-in for the game (IM) server: an in-process Netty server on loopback speaking the app's frame through PacketCodec (tests, HTTP stand-in).
package com.talrera.stubs.server;

import com.talrera.net.client.common.codec.FilterCodecHandler;
import com.talrera.net.client.common.codec.PacketCodecHandler;
import com.talrera.net.client.common.json.BasePacket;
import com.talrera.net.client.common.json.BaseReq;
import com.talrera.net.client.common.json.PingReq;
import com.talrera.net.client.common.json.PongRes;
import com.talrera.net.client.common.json.single.CarControlReq;
import com.talrera.net.client.common.json.single.CarControlRes;
import com.talrera.net.client.common.json.single.CarFaultReq;
import com.talrera.net.client.common.json.single.ComOnReq;
import com.talrera.net.client.common.json.single.GameEndReq;
import com.talrera.net.client.common.json.single.GameHeartbeatReq;
import com.talrera.net.client.common.json.single.GameHeartbeatRes;
import com.talrera.net.client.common.json.single.KeepGameStartReq;
import com.talrera.net.client.common.json.single.KeepGameStartRes;
import com.talrera.net.client.common.json.single.LoginReq;
import com.talrera.net.client.common.json.single.LoginRes;
import com.talrera.net.client.common.json.single.OnlookersReq;
import com.talrera.net.client.common.json.single.OverlordReq;
import com.talrera.net.client.common.json.single.QueueChangeReq;
import com.talrera.net.client.common.json.single.SingleSystemMessageReq;
import com.talrera.net.client.common.json.single.SwitchViewReq;
import com.talrera.net.client.common.json.single.SwitchViewRes;
import com.talrera.net.client.common.json.single.UpdateReq;
import com.talrera.net.client.common.json.single.VideoStreamOffOnReq;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.AttributeKey;

public class GameServer {
    /** LoginRes code for an unknown session: the app treats it as an expired login. */
    public static final int CODE_SESSION_EXPIRED = 302;

    private static final AttributeKey<String> USER = AttributeKey.valueOf("gameServerUser");

    /** sessionId (token) -> userId, filled by whoever issues sessions (the HTTP stand-in, a test). */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** userId -> its logged-in channel */
    private final Map<String, Channel> online = new ConcurrentHashMap<>();
    /** sessions a later login replaced */
    private final Set<String> replaced = ConcurrentHashMap.newKeySet();
    /** gameId -> control packets sent with the motor on; the battery drains 1 % per 20 of them */
    private final Map<String, Integer> driving = new ConcurrentHashMap<>();
    /** gameId -> the steering value of its last control packet */
    public final Map<String, Integer> steering = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
    private NioEventLoopGroup group;
    private Channel serverChannel;

    /** Binds 127.0.0.1 on the given port (0 = any free one) and returns the port bound. */
    public int start(int port) throws InterruptedException {
        group = new NioEventLoopGroup(1);
        serverChannel = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new FilterCodecHandler(), PacketCodecHandler.getInstance(), new Handler());
                    }
                }).bind("127.0.0.1", port).sync().channel();
        return getPort();
    }

    public int getPort() {
        return ((InetSocketAddress) serverChannel.localAddress()).getPort();
    }

    public void stop() {
        if (group != null) {
            group.shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS).syncUninterruptibly();
        }
        online.clear();
    }

    public void addSession(String sessionId, String userId) {
        sessions.put(sessionId, userId);
    }

    /** A later login replaced the session: its link login answers 305, as the API does, and the connection drops. */
    public void replaceSession(String sessionId) {
        replaced.add(sessionId);
        removeSession(sessionId);
    }

    /** Forgets the session and drops the user's connection. */
    public void removeSession(String sessionId) {
        String userId = sessions.remove(sessionId);
        Channel channel = userId == null ? null : online.remove(userId);
        if (channel != null) {
            channel.close();
        }
    }

    public boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    public boolean pushQueueChange(String userId, String siteId, int userRank) {
        QueueChangeReq req = new QueueChangeReq();
        req.setSiteId(siteId);
        req.setUserRank(userRank);
        return push(userId, req);
    }

    public boolean pushComOn(String userId, String siteId, String appointId, int countdown) {
        ComOnReq req = new ComOnReq();
        req.setSiteId(siteId);
        req.setAppointId(appointId);
        req.setCountdown(countdown);
        return push(userId, req);
    }

    public boolean pushVideoStream(String userId, boolean publish) {
        VideoStreamOffOnReq req = new VideoStreamOffOnReq();
        req.setPublish(String.valueOf(publish));
        return push(userId, req);
    }

    /** endType 0 = normal end, 1 = interrupted. */
    public boolean pushGameEnd(String userId, String gameId, int billingType, int endType, String reason) {
        GameEndReq req = new GameEndReq();
        req.setGameId(gameId);
        req.setBillingType(billingType);
        req.setEndType(endType);
        req.setReason(reason);
        driving.remove(gameId);
        return push(userId, req);
    }

    public boolean pushCarFault(String userId, String desc) {
        CarFaultReq req = new CarFaultReq();
        req.setDesc(desc);
        return push(userId, req);
    }

    /** The game is held for the driver while they recharge; countdown in seconds. */
    public boolean pushOverlord(String userId, String gameId, int carId, long countdown) {
        OverlordReq req = new OverlordReq();
        req.setGameId(gameId);
        req.setCarId(carId);
        req.setCountdown(countdown);
        return push(userId, req);
    }

    public boolean pushUpdate(String userId, String gameId) {
        UpdateReq req = new UpdateReq();
        req.setGameId(gameId);
        return push(userId, req);
    }

    /** Tells a watcher of a game: gamestatus 0 = the game ended, 1 = its driver changed the settings. */
    public boolean pushOnlookers(String userId, int gamestatus, int guestLook, int voice) {
        OnlookersReq req = new OnlookersReq();
        req.setGamestatus(gamestatus);
        req.setGuestLook(guestLook);
        req.setVoice(voice);
        return push(userId, req);
    }

    /** systemMessageType: system, order, activity or economy. */
    public boolean pushSystemMessage(String userId, String systemMessageType, String subject, String body) {
        SingleSystemMessageReq req = new SingleSystemMessageReq();
        req.systemMessageType = systemMessageType;
        req.subject = subject;
        req.body = body;
        return push(userId, req);
    }

    /** Sends a request to a logged-in user; false when the user is not connected. */
    public boolean push(String userId, BaseReq req) {
        Channel channel = online.get(userId);
        if (channel == null || !channel.isActive()) {
            return false;
        }
        long now = System.currentTimeMillis();
        req.setId(String.valueOf(ids.incrementAndGet()));
        req.setFrom("system");
        req.setTo(userId);
        req.setTransportTime(now);
        channel.writeAndFlush(req);
        return true;
    }

    private class Handler extends SimpleChannelInboundHandler<BasePacket> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, BasePacket msg) {
            Channel channel = ctx.channel();
            if (msg instanceof LoginReq) {
                login(channel, (LoginReq) msg);
            } else if (msg instanceof PingReq) {
                channel.writeAndFlush(new PongRes((PingReq) msg));
            } else if (msg instanceof CarControlReq) {
                channel.writeAndFlush(drive((CarControlReq) msg));
            } else if (msg instanceof GameHeartbeatReq) {
                channel.writeAndFlush(new GameHeartbeatRes(msg.getId(), "0"));
            } else if (msg instanceof SwitchViewReq) {
                channel.writeAndFlush(new SwitchViewRes(msg.getId(), "0"));
            } else if (msg instanceof KeepGameStartReq) {
                channel.writeAndFlush(new KeepGameStartRes(msg.getId(), 0));
            }
            // acknowledgements (0x06/0x07 system messages and the rest) are accepted as they are
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            String userId = ctx.channel().attr(USER).get();
            if (userId != null) {
                online.remove(userId, ctx.channel());
            }
        }

        private void login(Channel channel, LoginReq req) {
            String userId = req.getSessionId() == null ? null : sessions.get(req.getSessionId());
            LoginRes res = new LoginRes();
            res.setId(req.getId());
            res.setFrom("system");
            res.setTo(req.getFrom());
            res.setTransportTime(System.currentTimeMillis());
            if (userId != null && userId.equals(req.getFrom())) {
                channel.attr(USER).set(userId);
                online.put(userId, channel);
            } else if (replaced.contains(String.valueOf(req.getSessionId()))) {
                res.setCode(305);
                res.setMsg("您的账号已在别处登录");
            } else {
                res.setCode(CODE_SESSION_EXPIRED);
                res.setMsg("登录已过期，请重新登录");
            }
            channel.writeAndFlush(res);
        }

        /**
         * Telemetry follows the controls: speed from the motor's distance to its neutral value (the cars'
         * motorMedVal, 1000), battery drains while driving.
         */
        private CarControlRes drive(CarControlReq req) {
            String gameId = String.valueOf(req.getGameId());
            int throttle = req.getMotor() - 1000;
            int driven = driving.getOrDefault(gameId, 0) + (throttle == 0 ? 0 : 1);
            driving.put(gameId, driven);
            steering.put(gameId, req.getTurn());
            CarControlRes res = new CarControlRes();
            res.setId(req.getId());
            res.setTransportTime(System.currentTimeMillis());
            res.setNetwork(4);
            res.setElectricity(Math.max(0, 100 - driven / 20));
            res.setSpeed(Math.abs(throttle) / 10f);
            return res;
        }
    }
}
