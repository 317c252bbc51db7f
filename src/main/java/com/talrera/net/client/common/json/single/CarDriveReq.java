/*
 * Request reporting the car's state as three ints: network condition, battery level and current
 * speed. It goes under code 0x15 (Car_Drive_RQ), the information-report command, and CarDriveRes
 * is its reply.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

/**
 * 心跳请求
 * 信令0x15
 */
public class CarDriveReq extends BaseReq {


    /**
     * 小车网络状况
     */
    private int network;

    /**
     * 小车电池
     */
    private int electricity;

    /**
     * 当前车速
     */
    private int speed;


    /**
     * Returns 0x15 from the shared constants; the matching reply uses -0x15.
     */
    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Car_Drive_RQ;
    }

    public int getElectricity() {
        return electricity;
    }

    public int getNetwork() {
        return network;
    }

    public int getSpeed() {
        return speed;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
