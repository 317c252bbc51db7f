/*
 * Encodes packets through an EmbeddedChannel to get raw frames, then feeds those frames into a
 * fresh channel. The tests check the wire header, the reassembly of split and joined frames, the
 * dropping of an unknown command and the closing of the channel on a wrong magic.
 */
package com.talrera.net.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrera.net.client.common.PacketCodec;
import com.talrera.net.client.common.codec.FilterCodecHandler;
import com.talrera.net.client.common.codec.PacketCodecHandler;
import com.talrera.net.client.common.json.single.LoginReq;
import com.talrera.net.client.common.json.single.LoginRes;
import com.talrera.net.client.common.json.single.QueueChangeReq;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.Test;

public class PacketCodecTest {

    private static EmbeddedChannel channel() {
        // The same codec instance goes into every channel, which Netty allows only for a handler
        // marked sharable; the filter is created new each time.
        return new EmbeddedChannel(new FilterCodecHandler(), PacketCodecHandler.getInstance());
    }

    private static ByteBuf frame(Object packet) {
        EmbeddedChannel out = channel();
        out.writeOutbound(packet);
        return out.readOutbound();
    }

    @Test
    public void framesWrittenAreReadBackWholeEvenWhenSplitOrJoined() {
        LoginReq login = new LoginReq("1700000000000", "u1", "system", 1700000000000L, "token-1", "Android");
        ByteBuf loginFrame = frame(login);
        // Header layout as asserted: a little-endian magic at 0, byte 5 equal to 1, the command at
        // 6 (0x08 for LoginReq) and the body length as a little-endian int at 7. The header is
        // therefore 11 bytes, so a 60-byte frame carries 49.
        assertEquals(0x20211118, loginFrame.getIntLE(0));
        assertEquals(1, loginFrame.getByte(5));
        assertEquals(0x08, loginFrame.getByte(6));
        assertEquals(loginFrame.readableBytes() - 11, loginFrame.getIntLE(7));
        LoginRes res = new LoginRes();
        res.setCode(302);
        ByteBuf resFrame = frame(res);
        assertEquals((byte) 0xF8, resFrame.getByte(6));

        // the login frame arrives in two pieces, the second joined to the whole reply frame
        EmbeddedChannel in = channel();
        // Only 5 bytes arrive, fewer than a header, so nothing is decoded; readRetainedSlice also
        // moves the reader index past them.
        in.writeInbound(loginFrame.readRetainedSlice(5));
        assertNull(in.readInbound());
        // The rest of the login frame and the whole reply arrive in one buffer and must come out
        // as two messages, in order.
        in.writeInbound(Unpooled.wrappedBuffer(loginFrame, resFrame));

        LoginReq back = in.readInbound();
        assertEquals("1700000000000", back.getId());
        assertEquals("u1", back.getFrom());
        assertEquals("system", back.getTo());
        assertEquals(1700000000000L, back.transportTime);
        assertEquals("token-1", back.getSessionId());
        assertEquals("Android", back.getPlatform());
        assertEquals(302, ((LoginRes) in.readInbound()).getCode());
        assertNull(in.readInbound());
    }

    @Test
    public void unknownCommandIsDroppedAndWrongMagicClosesTheLink() {
        QueueChangeReq queue = new QueueChangeReq();
        queue.setUserRank(3);
        ByteBuf unknown = frame(queue);
        unknown.setByte(6, 0x30);
        assertNull(PacketCodec.INSTANCE.decode(unknown));

        EmbeddedChannel in = channel();
        // The unknown frame is dropped without closing the channel, and the valid frame after it
        // still decodes.
        in.writeInbound(unknown, frame(queue));
        assertEquals(3, ((QueueChangeReq) in.readInbound()).getUserRank());
        assertNull(in.readInbound());
        assertTrue(in.isOpen());

        ByteBuf foreign = frame(queue);
        foreign.setIntLE(0, 0x12345678);
        in.writeInbound(foreign);
        assertNull(in.readInbound());
        assertFalse(in.isOpen());
    }
}
