/*
 * Response packet under SYSTEM_NOTICE_RP, carrying the header alone.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 系统通知广播返回
 */
public class SystemMessageRes extends BaseRes {

    public SystemMessageRes() {
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.SYSTEM_NOTICE_RP;
    }
}
