/*
 * Request carrying a drive instruction for a game: a game id plus integer speed and turn values.
 * It is sent under code 0x14 (Car_Control_RQ), and CarControlRes is the reply.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

/**
 * 控制指令
 */
public class CarControlReq extends BaseReq {

    /**
     * 游戏ID
     */
    private String gameId;

    /**
     * 小车速度
     */
    private int motor;

    /**
     * 小车转弯
     */
    private int turn;

    /**
     * Fixed to Car_Control_RQ. The reply returns the negated code, -0x14.
     */
    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Car_Control_RQ;
    }

    public String getGameId() {
        return gameId;
    }

    public int getMotor() {
        return motor;
    }

    public int getTurn() {
        return turn;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setMotor(int motor) {
        this.motor = motor;
    }

    public void setTurn(int turn) {
        this.turn = turn;
    }
}
