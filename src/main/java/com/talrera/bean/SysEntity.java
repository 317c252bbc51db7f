/*
 * Serializable pair of a notice string and a long maxMsgId, each behind a getter and setter;
 * maxMsgId reads 0 until set.
 */
package com.talrera.bean;

import java.io.Serializable;

public class SysEntity implements Serializable {

    private String notice;
    private long maxMsgId;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public long getMaxMsgId() {
        return maxMsgId;
    }

    public void setMaxMsgId(long maxMsgId) {
        this.maxMsgId = maxMsgId;
    }
}
