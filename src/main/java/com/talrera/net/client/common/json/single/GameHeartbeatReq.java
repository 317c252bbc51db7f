/*
 * Per-game heartbeat under code 0x1B (Game_Heartbeat_RQ), separate from the connection-level
 * PING_RQ code 0x01. It names only the game.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

/**
 * 游戏心跳请求参数
 * <p>
 */
public class GameHeartbeatReq extends BaseReq {

    private String gameId;

    public GameHeartbeatReq() {
    }

    /**
     * Sets the request id through the base class and the game id here.
     */
    public GameHeartbeatReq(String requestId, String gameId) {
        super(requestId);
        this.gameId = gameId;
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Game_Heartbeat_RQ;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
