/*
 * Reply to a game heartbeat, sent under code -0x1B (Game_Heartbeat_RP). It holds a string result
 * code.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 游戏心跳返回参数
 * <p>
 */
public class GameHeartbeatRes extends BaseRes {

    private String code;

    public GameHeartbeatRes() {
    }

    /**
     * Builds the reply for a given requestId so it can be matched to the heartbeat it answers.
     */
    public GameHeartbeatRes(String requestId, String code) {
        super(requestId);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Game_Heartbeat_RP;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
