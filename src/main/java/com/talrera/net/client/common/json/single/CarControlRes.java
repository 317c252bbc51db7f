/*
 * Reply to a control instruction, sent under code -0x14 (Car_Control_RP). It carries an int result
 * code plus network, battery and speed readings.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 服务器返回信息
 * <p>
 * 信令0x14
 */
public class CarControlRes extends BaseRes {

    private int code;

    private int network;

    private int electricity;

    /**
     * Speed is a float here, while CarDriveReq holds speed as an int, so the two types do not
     * carry the value in the same form.
     */
    private float speed;

    public int getCode() {
        return code;
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Car_Control_RP;
    }

    public int getElectricity() {
        return electricity;
    }

    public int getNetwork() {
        return network;
    }

    public float getSpeed() {
        return speed;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
