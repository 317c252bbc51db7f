/*
 * Request under code 0x1D (UPDATE_RQ) to update a game's state. It carries only the game id, and
 * UpdateRes is the reply.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

/**
 * 更新游戏状态
 *
 */
public class UpdateReq extends BaseReq {
    private String gameId;

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.UPDATE_RQ;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
