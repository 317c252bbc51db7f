/*
 * Request packet that adds one content string to the header, sent under SINGLE_NOTICE_RQ; content
 * stays null until it is set.
 */
package com.talrera.net.client.common.json;

import com.talrera.net.client.common.consts.ProtocolConsts;

/**
 * 单用户点对点通知消息（警告信息）
 */
public class SingleNoticeReq extends BaseReq {

    private String content;

    public SingleNoticeReq() {
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.SINGLE_NOTICE_RQ;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
