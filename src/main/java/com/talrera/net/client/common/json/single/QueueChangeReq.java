/*
 * Queue change notice under code 0x0B (Queue_Change_RQ). It tells a user their rank within the
 * session identified by siteId. It implements Serializable, and QueueChangeRes is the reply.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

import java.io.Serializable;

/**
 * 排队变动通知 对应信令 0x0B
 */
public class QueueChangeReq extends BaseReq implements Serializable {

    /**
     * 场次Id
     */
    private String siteId;

    /**
     * 本次场次排名
     */
    private int userRank;

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Queue_Change_RQ;
    }

    public String getSiteId() {
        return siteId;
    }

    public int getUserRank() {
        return userRank;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * Any int is stored as given, including zero or negative ranks.
     */
    public void setUserRank(int userRank) {
        this.userRank = userRank;
    }
}
