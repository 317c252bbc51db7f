/*
 * Camera view switch request under code 0x17 (Switch_View_RQ). It names a game and the wanted view
 * as a string. It implements Serializable, and SwitchViewRes is the reply.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

import java.io.Serializable;

/**
 * 切换视角
 */
public class SwitchViewReq extends BaseReq implements Serializable {

    /**
     * 游戏id
     */
    private String gameId;

    /**
     * top或left没有或者横着或者横着和正着
     */
    private String view;

    public SwitchViewReq() {
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Switch_View_RQ;
    }

    public String getGameId() {
        return gameId;
    }

    public String getView() {
        return view;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setView(String view) {
        this.view = view;
    }

    /**
     * Sets the request id through the base class and fills both fields, so one call gives a
     * complete request. The no-argument constructor is the setter-based alternative.
     */
    public SwitchViewReq(String requestId, String gameId, String view) {
        super(requestId);
        this.gameId = gameId;
        this.view = view;
    }
}
