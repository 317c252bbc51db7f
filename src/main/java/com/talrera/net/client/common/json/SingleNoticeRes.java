/*
 * Response packet under SINGLE_NOTICE_RP that carries only the header and no fields of its own.
 */
package com.talrera.net.client.common.json;

import com.talrera.net.client.common.consts.ProtocolConsts;

/**
 * 单用户点对点通知消息返回
 */
public class SingleNoticeRes extends BaseRes {

    public SingleNoticeRes() {
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.SINGLE_NOTICE_RP;
    }
}
