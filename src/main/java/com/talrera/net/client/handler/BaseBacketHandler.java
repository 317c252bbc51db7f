/*
 * Handles the inbound packets that arrive as BasePacket and chooses a branch by command. Single
 * and group system notifications are acknowledged on the channel and then stored as Message rows
 * asynchronously. An update command refetches the switch settings, and any other command is only
 * logged as JSON. Every packet, whichever branch ran, is then posted on the default EventBus. The
 * static isConnect flag is set on channel activation and cleared on deactivation.
 */
package com.talrera.net.client.handler;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.Message;
import com.talrera.bean.SwitchEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.main.fragment.IMainModule;
import com.talrera.net.NetCallback;
import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BasePacket;
import com.talrera.net.client.common.json.group.GroupSystemReq;
import com.talrera.net.client.common.json.group.GroupSystemRes;
import com.talrera.net.client.common.json.single.SingleSystemMessageReq;
import com.talrera.net.client.common.json.single.SingleSystemMessageRes;
import com.talrera.util.LogUtil;

import de.greenrobot.event.EventBus;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import org.litepal.crud.callback.SaveCallback;

/**
 * 基础的包解析
 */
public class BaseBacketHandler extends SimpleChannelInboundHandler<BasePacket> {

    private ChannelHandlerContext ctx;
    private Channel context;
    /**
     * Static, so it holds the state of whichever channel last went active or inactive through any
     * instance of this handler: true from channelActive until channelInactive.
     */
    public static boolean isConnect;

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        this.context = ctx.channel();
        isConnect = true;
        LogUtil.i("IM-> channelActive",true);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        LogUtil.i("IM-> channelInactive 断开连接，正在进行重连...",true);
        isConnect = false;
        // Calling super passes the inactive event on, so later handlers in the pipeline also
        // receive it.
        super.channelInactive(ctx);
    }

    @Override
    public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
        super.channelUnregistered(ctx);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // The event is passed on first, so idle events still reach later handlers even though this
        // one ignores them.
        super.userEventTriggered(ctx, evt);
        this.ctx = ctx;
        //空闲事件目前不做处理
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            if (event.state().equals(IdleState.READER_IDLE)) {
            } else if (event.state().equals(IdleState.WRITER_IDLE)) {
            } else if (event.state().equals(IdleState.ALL_IDLE)) {
            }
        }
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, BasePacket msg) throws Exception {
        if (msg.getCommand().equals(ProtocolConsts.Command.SINGLE_SYSTEM_RQ)) {
            // The cast relies on the decoder having produced a SingleSystemMessageReq for this
            // command; a packet of another class with the same command would throw
            // ClassCastException.
            SingleSystemMessageReq packet = (SingleSystemMessageReq) msg;
            // The acknowledgement echoes the request's id, sender, receiver and transport time,
            // and it is written before the message is stored, so it does not wait on the database.
            SingleSystemMessageRes res = new SingleSystemMessageRes(packet.getId(), packet.getFrom(), packet.getTo(), packet.getTransportTime());
            LogUtil.i(String.format("IM-> Send 单人系统通: %s", res), true);
            ctx.channel().writeAndFlush(res);
            LogUtil.i(String.format("IM-> 基础包单人系统通知消息: %s", packet), true);
            //消息入库
            Message message = new Message();
            message.id = Long.valueOf(packet.getId());
            message.body = packet.body;
            message.button = packet.button;
            message.buttonUrl = packet.buttonUrl;
            message.subject = packet.subject;
            message.picture = packet.picture;
            message.systemMessageType = packet.systemMessageType;
            message.transportTime = packet.transportTime;
            message.from = packet.getFrom();
            message.to = packet.getTo();
            // saveAsync returns at once; the callback only logs whether the insert succeeded, and
            // the EventBus post below does not wait for it.
            message.saveAsync().listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    LogUtil.i("IM-> 保存单人消息: %s", new Object[]{String.valueOf(success)});
                }
            });
        } else if (msg.getCommand().equals(ProtocolConsts.Command.GROUP_SYSTEM_RQ)) {
            GroupSystemReq packet = (GroupSystemReq) msg;
            // One GroupSystemRes is built only for this log line, and a second one with the same
            // id, sender, receiver and transport time is the one written on the next line.
            LogUtil.i(String.format("IM-> Send 群发文字系统消息: %s", new GroupSystemRes(packet.getId(), packet.getFrom(), packet.getTo(), packet.getTransportTime())), true);
            ctx.channel().writeAndFlush(new GroupSystemRes(packet.getId(), packet.getFrom(), packet.getTo(), packet.getTransportTime()));
            LogUtil.i(String.format("IM-> 基础包群发文字系统消息: %s", packet), true);
            //消息入库
            Message message = new Message();
            message.id = Long.valueOf(packet.getId());
            message.body = packet.body;
            message.button = packet.button;
            message.buttonUrl = packet.buttonUrl;
            message.subject = packet.subject;
            message.picture = packet.picture;
            message.systemMessageType = packet.systemMessageType;
            message.transportTime = packet.transportTime;
            message.from = packet.getFrom();
            message.to = packet.getTo();
            message.saveAsync().listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    LogUtil.i("IM-> 保存群发消息: %s", new Object[]{String.valueOf(success)});
                }
            });

        } else if (msg.getCommand().equals(ProtocolConsts.Command.UPDATE_RQ)) {
            LogUtil.i("接收到了更新消息", true);
            // The request runs asynchronously through Retrofit; MyConstants.switchEntity is
            // replaced only by a non-null response with code 0, otherwise the old value stays.
            App.retrofit.create(IMainModule.class).getSwitch().enqueue(new NetCallback<BaseEntity<SwitchEntity>>((response, requestId)->{
                if (response != null && response.code == 0) {
                    MyConstants.switchEntity = response.data;
                }
            }));
        } else {
            // Unrecognised commands are only logged here; subscribers still get them through the
            // EventBus post below.
            LogUtil.i(String.format("IM-> Receive:command=%s，body->%s", String.valueOf(msg.getCommand()), JSON.toJSONString(msg)), true);
        }
        //信息 eventBus 通知
        EventBus.getDefault().post(msg);
    }
}
