/*
 * Fault report request under code 0x0E (Car_Fault_RQ). It carries one free-text description of the
 * fault, and CarFaultRes is the reply.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

/**
 * 故障发送
 * <p>
 * 故障发送指令0x0E
 */
public class CarFaultReq extends BaseReq {

    private String desc;

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Car_Fault_RQ;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
