/*
 * Request packet sent under GROUP_SYSTEM_RQ. Its notification fields are plain public strings, so
 * they are read and written directly rather than through accessors. Any field the sender leaves
 * out stays null.
 */
package com.talrera.net.client.common.json.group;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

/**
 * 系统消息广播（群发），字段同 SingleSystemMessageReq
 */
public class GroupSystemReq extends BaseReq {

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

    public GroupSystemReq() {
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.GROUP_SYSTEM_RQ;
    }
}
