/*
 * Reply to a car information report, sent under code -0x15 (Car_Drive_RP). It holds only an int
 * result code.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 服务器返回信息
 */
public class CarDriveRes extends BaseRes {


    private int code;

    public CarDriveRes() {
    }

    /**
     * Builds the reply from its result code alone; the base part comes from its no-argument
     * constructor.
     */
    public CarDriveRes(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Car_Drive_RP;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
