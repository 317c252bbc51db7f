/*
 * Turns BasePacket objects into binary frames and back. A frame is a 4-byte little-endian magic
 * number, a 1-byte version, a 1-byte serializer id, a 1-byte command, a 4-byte little-endian body
 * length and the body, so the header is 11 bytes. The private constructor fills a command-to-class
 * table and registers the FastJson serializer under its own algorithm byte. decode uses both
 * tables to choose the class and serializer. encode always looks up the serializer stored under
 * 0x1.
 */
package com.talrera.net.client.common;

import com.talrera.net.client.common.consts.ProtocolConsts.Command;
import com.talrera.net.client.common.json.BasePacket;
import com.talrera.net.client.common.json.PingReq;
import com.talrera.net.client.common.json.PongRes;
import com.talrera.net.client.common.json.SingleNoticeReq;
import com.talrera.net.client.common.json.SingleNoticeRes;
import com.talrera.net.client.common.json.group.GroupSystemReq;
import com.talrera.net.client.common.json.group.GroupSystemRes;
import com.talrera.net.client.common.json.single.CarControlReq;
import com.talrera.net.client.common.json.single.CarControlRes;
import com.talrera.net.client.common.json.single.CarDriveReq;
import com.talrera.net.client.common.json.single.CarDriveRes;
import com.talrera.net.client.common.json.single.CarFaultReq;
import com.talrera.net.client.common.json.single.CarFaultRes;
import com.talrera.net.client.common.json.single.ComOnReq;
import com.talrera.net.client.common.json.single.ComOnRes;
import com.talrera.net.client.common.json.single.FloatingScreenReq;
import com.talrera.net.client.common.json.single.FloatingScreenRes;
import com.talrera.net.client.common.json.single.GameEndReq;
import com.talrera.net.client.common.json.single.GameEndRes;
import com.talrera.net.client.common.json.single.GameHeartbeatReq;
import com.talrera.net.client.common.json.single.GameHeartbeatRes;
import com.talrera.net.client.common.json.single.GamingEndReq;
import com.talrera.net.client.common.json.single.GamingEndRes;
import com.talrera.net.client.common.json.single.KeepGameStartReq;
import com.talrera.net.client.common.json.single.KeepGameStartRes;
import com.talrera.net.client.common.json.single.LoginReq;
import com.talrera.net.client.common.json.single.LoginRes;
import com.talrera.net.client.common.json.single.OnlookersReq;
import com.talrera.net.client.common.json.single.OnlookersRes;
import com.talrera.net.client.common.json.single.OverlordReq;
import com.talrera.net.client.common.json.single.OverlordRes;
import com.talrera.net.client.common.json.single.QueueChangeReq;
import com.talrera.net.client.common.json.single.QueueChangeRes;
import com.talrera.net.client.common.json.single.SingleSystemMessageReq;
import com.talrera.net.client.common.json.single.SingleSystemMessageRes;
import com.talrera.net.client.common.json.single.SwitchViewReq;
import com.talrera.net.client.common.json.single.SwitchViewRes;
import com.talrera.net.client.common.json.single.SystemMessageReq;
import com.talrera.net.client.common.json.single.SystemMessageRes;
import com.talrera.net.client.common.json.single.UpdateReq;
import com.talrera.net.client.common.json.single.UpdateRes;
import com.talrera.net.client.common.json.single.VideoStreamOffOnReq;
import com.talrera.net.client.common.json.single.VideoStreamOffOnRes;
import com.talrera.net.client.common.serialize.FastJsonSerializer;
import com.talrera.net.client.common.serialize.Serializer;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

/**
 * Only one instance exists; it holds lookup tables that are never changed after construction.
 */
public class PacketCodec {
    public static final PacketCodec INSTANCE = new PacketCodec();
    /**
     * Written by encode as the first four header bytes; decode skips those bytes without checking
     * them.
     */
    private static final int MAGIC_NUMBER = 539037976;
    /**
     * Keys are command bytes; a command with no entry makes decode return null.
     */
    private final Map<Byte, Class<? extends BasePacket>> packetTypeMap;
    /**
     * Keyed by the byte each serializer reports, so a frame's serializer id must match a
     * registered serializer to decode.
     */
    private final Map<Byte, Serializer> serializerMap;

    private PacketCodec() {
        packetTypeMap = new HashMap<>();
        //心跳
        packetTypeMap.put(Command.PING_RQ, PingReq.class);
        packetTypeMap.put(Command.PONG_RP, PongRes.class);
        //登录
        packetTypeMap.put(Command.LOGIN_RQ, LoginReq.class);
        packetTypeMap.put(Command.LOGIN_RP, LoginRes.class);
        //群消息
        packetTypeMap.put(Command.GROUP_SYSTEM_RQ, GroupSystemReq.class);
        packetTypeMap.put(Command.GROUP_SYSTEM_RP, GroupSystemRes.class);
        //单发消息
        packetTypeMap.put(Command.SINGLE_SYSTEM_RQ, SingleSystemMessageReq.class);
        packetTypeMap.put(Command.SINGLE_SYSTEM_RP, SingleSystemMessageRes.class);
        //全 屏
        packetTypeMap.put(Command.SYSTEM_NOTICE_RQ, SystemMessageReq.class);
        packetTypeMap.put(Command.SYSTEM_NOTICE_RP, SystemMessageRes.class);
        //警告信息
        packetTypeMap.put(Command.SINGLE_NOTICE_RQ, SingleNoticeReq.class);
        packetTypeMap.put(Command.SINGLE_NOTICE_RP, SingleNoticeRes.class);
        //飘屏
        packetTypeMap.put(Command.FLOATING_SCREEN_RQ, FloatingScreenReq.class);
        packetTypeMap.put(Command.FLOATING_SCREEN_RP, FloatingScreenRes.class);
        //故障推送
        packetTypeMap.put(Command.Car_Fault_RQ, CarFaultReq.class);
        packetTypeMap.put(Command.Car_Fault_RP, CarFaultRes.class);

        //机器操控
        packetTypeMap.put(Command.Car_Control_RQ, CarControlReq.class);
        packetTypeMap.put(Command.Car_Control_RP, CarControlRes.class);
        //结束游戏
        packetTypeMap.put(Command.Game_End_RQ, GameEndReq.class);
        packetTypeMap.put(Command.Game_End_RP, GameEndRes.class);
        //开始游戏
        packetTypeMap.put(Command.Car_Drive_RQ, CarDriveReq.class);
        packetTypeMap.put(Command.Car_Drive_RP, CarDriveRes.class);

        //通知上下机
        packetTypeMap.put(Command.COM_ON_RQ, ComOnReq.class);
        packetTypeMap.put(Command.COM_ON_RP, ComOnRes.class);

        //霸王令
        packetTypeMap.put(Command.Overlord_RQ, OverlordReq.class);
        packetTypeMap.put(Command.Overlord_RP, OverlordRes.class);

        //切换画面
        packetTypeMap.put(Command.Switch_View_RQ, SwitchViewReq.class);
        packetTypeMap.put(Command.Switch_View_RP, SwitchViewRes.class);

        //关闭开启流
        packetTypeMap.put(Command.Video_Stream_Off_On_RQ, VideoStreamOffOnReq.class);
        packetTypeMap.put(Command.Video_Stream_Off_On_RP, VideoStreamOffOnRes.class);


        //围观数量
        packetTypeMap.put(Command.Onlookers_RQ, OnlookersReq.class);
        packetTypeMap.put(Command.Onlookers_RP, OnlookersRes.class);

        //游戏结束或退出
        packetTypeMap.put(Command.Gaming_End_RQ, GamingEndReq.class);
        packetTypeMap.put(Command.Gaming_End_RP, GamingEndRes.class);

        //游戏心跳
        packetTypeMap.put(Command.Game_Heartbeat_RQ, GameHeartbeatReq.class);
        packetTypeMap.put(Command.Game_Heartbeat_RP, GameHeartbeatRes.class);

        //排队推送
        packetTypeMap.put(Command.Queue_Change_RQ, QueueChangeReq.class);
        packetTypeMap.put(Command.Queue_Change_RP, QueueChangeRes.class);

        //继续游戏
        packetTypeMap.put(Command.KEEP_GAME_START_RQ, KeepGameStartReq.class);
        packetTypeMap.put(Command.KEEP_GAME_START_RP, KeepGameStartRes.class);

        // 升级
        packetTypeMap.put(Command.UPDATE_RQ, UpdateReq.class);
        packetTypeMap.put(Command.UPDATE_RP, UpdateRes.class);

        // Only one serializer is registered.
        serializerMap = new HashMap<>();

        Serializer serializer = new FastJsonSerializer();
        // Registered under the byte it reports for itself; encode finds it under 0x1, so the two
        // must agree.
        serializerMap.put(serializer.getSerializerAlgorithm(), serializer);
    }

    public static Integer getMagicNumber() {
        return MAGIC_NUMBER;
    }

    /**
     * Returns null for a command byte missing from the table.
     */
    private Class<? extends BasePacket> getRequestType(byte command) {

        return packetTypeMap.get(command);
    }

    /**
     * Returns null for an unregistered serializer id.
     */
    private Serializer getSerializer(byte serializeAlgorithm) {

        return serializerMap.get(serializeAlgorithm);
    }

    /**
     * 解码
     */
    public BasePacket decode(ByteBuf byteBuf) {
        // 跳过 magic number
        byteBuf.skipBytes(4);

        // 跳过版本号
        byteBuf.skipBytes(1);

        // 序列化算法标识
        byte serializeAlgorithm = byteBuf.readByte();

        // 指令
        byte command = byteBuf.readByte();

        // 数据包长度
        int length = byteBuf.readIntLE();

        // Rejects a frame whose stated body length is negative or longer than the bytes left after
        // the 11-byte header. Example: with 31 readable bytes the body has 20 left, so length 20
        // passes and length 25 returns null with the reader index reset.
        if (length < 0 || length > byteBuf.readableBytes()) {
            byteBuf.resetReaderIndex();
            return null;
        }

        // Reads exactly the stated number of body bytes; anything after them is not examined.
        byte[] bytes = new byte[length];
        byteBuf.readBytes(bytes);

        // 将ByteBuf中的指针重置
        byteBuf.resetReaderIndex();

        // Both lookups happen after the reader index is reset, since they use the header values
        // already read.
        Class<? extends BasePacket> requestType = getRequestType(command);
        Serializer serializer = getSerializer(serializeAlgorithm);

        // An unknown command or serializer id yields null, the same result as a short frame, so
        // callers cannot tell the cases apart.
        if (requestType != null && serializer != null) {
            return serializer.deserialize(requestType, bytes);
        }

        return null;
    }

    /**
     * 编码
     */
    public void encode(ByteBuf byteBuf, BasePacket packet) {
        // Fails with a null pointer if no serializer is registered under 0x1. The header fields go
        // out in the order decode reads them. The body length is written only after serializing,
        // so a 100-byte body gives a 111-byte frame with 100 in the length field.
        Serializer serializer = serializerMap.get((byte) 0x1);
        // 4字节的魔数
        byteBuf.writeIntLE(MAGIC_NUMBER);
        // 1字节的版本号
        byteBuf.writeByte(packet.getVersion());
        // 1字节的序列化方式 JSON 为 0x01
        byteBuf.writeByte(serializer.getSerializerAlgorithm());
        // 1字节的指令
        byteBuf.writeByte(packet.getCommand());
        // 对象序列化
        byte[] bytes = serializer.serialize(packet);

        // 4字节的数据包长度
        byteBuf.writeIntLE(bytes.length);
        // N字节的数据内容
        byteBuf.writeBytes(bytes);
    }
}
