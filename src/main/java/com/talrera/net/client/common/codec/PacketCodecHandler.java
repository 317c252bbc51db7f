/*
 * Inbound frames go through PacketCodec.INSTANCE.decode into BasePacket objects. Outbound
 * BasePacket objects are written by PacketCodec.INSTANCE.encode into a new I/O buffer from the
 * channel's allocator.
 */
package com.talrera.net.client.common.codec;

import com.talrera.net.client.common.PacketCodec;
import com.talrera.net.client.common.json.BasePacket;

import java.util.List;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageCodec;

/**
 * 整帧与数据包互转（PacketCodec），所有 channel 共用一个实例。未知指令的帧丢弃。
 */
@ChannelHandler.Sharable
public class PacketCodecHandler extends MessageToMessageCodec<ByteBuf, BasePacket> {

    private static final PacketCodecHandler INSTANCE = new PacketCodecHandler();

    private PacketCodecHandler() {
    }

    public static PacketCodecHandler getInstance() {
        return INSTANCE;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, BasePacket packet, List<Object> out) {
        ByteBuf byteBuf = ctx.alloc().ioBuffer();
        PacketCodec.INSTANCE.encode(byteBuf, packet);
        // The buffer added to out passes to the next outbound handler, which then owns it.
        out.add(byteBuf);
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf msg, List<Object> out) {
        BasePacket packet = PacketCodec.INSTANCE.decode(msg);
        // A null from PacketCodec adds nothing to out, so that frame produces no message
        // downstream; MessageToMessageCodec releases the input frame after decode returns.
        if (packet != null) {
            out.add(packet);
        }
    }
}
