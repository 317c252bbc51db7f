/*
 * Holds the header shared by every long-connection packet, while each subclass names its command
 * through getCommand and adds its own body fields. The getters, setters and public fields are what
 * fastjson reads. toString prints the class name followed directly by that JSON.
 */
package com.talrera.net.client.common.json;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 长连接数据包基类：PacketCodec 以 fastjson 序列化的包体，带请求 id、发送方、接收方和发送时间。
 */
public abstract class BasePacket implements Serializable {

    /**
     * 协议版本号
     */
    private Byte version = 1;

    /**
     * 指令，与 getCommand() 相同
     */
    protected Byte command = getCommand();

    private String id;
    private String from;
    private String to;
    /**
     * A BaseReq or BaseRes built from a request id alone stamps this with
     * System.currentTimeMillis().
     */
    public long transportTime;

    public BasePacket() {
    }

    /**
     * Fills the header in one step; the no-argument constructor leaves id, from and to null and
     * transportTime 0.
     */
    public BasePacket(String id, String from, String to, long transportTime) {
        this.id = id;
        this.from = from;
        this.to = to;
        this.transportTime = transportTime;
    }

    /**
     * Each shown subclass returns a constant from ProtocolConsts.Command. The base also calls this
     * while it is being constructed, to set command, so it must not read subclass fields, which
     * are not yet initialised then.
     */
    public abstract Byte getCommand();

    public void setCommand(Byte command) {
        this.command = command;
    }

    public Byte getVersion() {
        return version;
    }

    public void setVersion(Byte version) {
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getTransportTime() {
        return transportTime;
    }

    public void setTransportTime(long transportTime) {
        this.transportTime = transportTime;
    }

    @Override
    public String toString() {
        // Produces the simple class name followed by the JSON object, as in "PingReq{...}".
        return getClass().getSimpleName() + JSON.toJSONString(this);
    }
}
