/*
 * Point-to-point system notice under code 0x06 (SINGLE_SYSTEM_RQ). It carries body text, a button
 * label and its target, a subject, a picture and a category. The category strings match those in
 * ProtocolConsts.SystemMessageType. The fields are public rather than private with accessors, so
 * callers read and write them directly.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

/**
 * 系统消息点对点通知
 */
public class SingleSystemMessageReq extends BaseReq {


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
     * 系统通知消息类型
     * 系统通知（system）
     * 订单消息（order）
     * 活动通知（activity）
     * 经济通知（economy）
     */
    public String systemMessageType;


    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.SINGLE_SYSTEM_RQ;
    }

    @Override
    public String toString() {
        // Lists the inherited command and all six content fields, but not the request id.
        return "SingleSystemMessageReq{" +
                "command=" + command +
                ", body='" + body + '\'' +
                ", button='" + button + '\'' +
                ", buttonUrl='" + buttonUrl + '\'' +
                ", subject='" + subject + '\'' +
                ", picture='" + picture + '\'' +
                ", systemMessageType='" + systemMessageType + '\'' +
                '}';
    }
}
