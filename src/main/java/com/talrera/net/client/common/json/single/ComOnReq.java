/*
 * Notice sent under code 0x0C (COM_ON_RQ). It tells the receiver how many seconds remain before
 * the score-down step and carries the session and appointment ids. It also implements
 * Serializable, so its fields take part in Java serialization. ComOnRes is the reply.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

import java.io.Serializable;

/**
 * 下分通知
 * <p>
 */
public class ComOnReq extends BaseReq implements Serializable {
    /**
     * 等待下分倒计时 （单位:秒）
     */
    private int countdown;
    private String siteId;
    private String appointId;

    public ComOnReq() {
    }

    public String getAppointId() {
        return appointId;
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.COM_ON_RQ;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setAppointId(String appointId) {
        this.appointId = appointId;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
