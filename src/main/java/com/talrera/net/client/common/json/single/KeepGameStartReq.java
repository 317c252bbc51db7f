/*
 * Request under code 0x1C (KEEP_GAME_START_RQ) asking that a game stay in its started state. It
 * carries only the game id.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

/**
 * 保持游戏开始状态
 *
 */
public class KeepGameStartReq extends BaseReq {
    private String gameId;

    public KeepGameStartReq() {
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.KEEP_GAME_START_RQ;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
