/*
 * Request packet under FLOATING_SCREEN_RQ that adds a single content string, set through its
 * accessors, to the header; content stays null until set.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

/**
 * 推送弹幕（飘屏）
 */
public class FloatingScreenReq extends BaseReq {

    private String content;

    public FloatingScreenReq() {
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.FLOATING_SCREEN_RQ;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
