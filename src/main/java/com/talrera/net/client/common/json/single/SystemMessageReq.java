/*
 * Request packet sent under SYSTEM_NOTICE_RQ, with the same public string fields as
 * GroupSystemReq. Those fields are accessed directly, without getters or setters, and any field
 * left unset remains null.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

/**
 * 系统通知广播（全屏），字段同 SingleSystemMessageReq
 */
public class SystemMessageReq extends BaseReq {

    /**
     * 通知文本内容
     */
    public String body;

    /**
     * 按钮显示文本内容
     */
    public String button;

    /**
     * 按钮点击跳转URL
     */
    public String buttonUrl;

    /**
     * 主题
     */
    public String subject;

    /**
     * 主题图片地址
     */
    public String picture;

    /**
     * 系统通知消息类型：system / order / activity / economy
     */
    public String systemMessageType;

    public SystemMessageReq() {
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.SYSTEM_NOTICE_RQ;
    }
}
