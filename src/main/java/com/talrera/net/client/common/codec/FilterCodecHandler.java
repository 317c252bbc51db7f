/*
 * Checks the magic number before each frame, then leaves the cutting to Netty's
 * LengthFieldBasedFrameDecoder.
 */
package com.talrera.net.client.common.codec;

import com.talrera.net.client.common.PacketCodec;

import java.nio.ByteOrder;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

/**
 * 拆包：按包头里偏移 7 的 4 字节小端长度切出整帧（包头保留，PacketCodec 自己跳过），
 * 魔数不对的连接直接关闭。每个 channel 一个实例。
 */
public class FilterCodecHandler extends LengthFieldBasedFrameDecoder {

    private static final int LENGTH_FIELD_OFFSET = 7;
    private static final int LENGTH_FIELD_LENGTH = 4;

    public FilterCodecHandler() {
        // With lengthAdjustment 0, the length value counts the bytes after the 11-byte prefix: a
        // value of 20 yields a 31-byte frame.
        super(ByteOrder.LITTLE_ENDIAN, Integer.MAX_VALUE, LENGTH_FIELD_OFFSET, LENGTH_FIELD_LENGTH, 0, 0, true);
    }

    @Override
    protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        // With fewer than 4 readable bytes the check waits for more data.
        if (in.readableBytes() >= 4 && in.getIntLE(in.readerIndex()) != PacketCodec.getMagicNumber()) {
            in.skipBytes(in.readableBytes());
            ctx.channel().close();
            return null;
        }
        return super.decode(ctx, in);
    }
}
