/*
 * Reply to a fault report with no fields of its own. Its only role is to answer with code -0x0E
 * (Car_Fault_RP).
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 服务器返回信息
 * <p>
 * 信令0x0E
 */
public class CarFaultRes extends BaseRes {


    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Car_Fault_RP;
    }
}
