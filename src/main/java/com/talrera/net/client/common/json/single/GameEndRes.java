/*
 * Reply to a game end command, sent under code -0x16 (Game_End_RP). It holds a string result code.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 游戏结束返回参数
 * <p>
 */
public class GameEndRes extends BaseRes {

    private String code;

    public GameEndRes() {
    }

    /**
     * Links the reply to its request through requestId and sets the code in the same call.
     */
    public GameEndRes(String requestId, String code) {
        super(requestId);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Game_End_RP;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
