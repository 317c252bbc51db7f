/*
 * Overlord notice under code 0x0D (Overlord_RQ). It names a game, an integer carId and a duration,
 * and OverlordRes is the reply.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

/**
 * 霸王通知
 */
public class OverlordReq extends BaseReq {

    private String gameId;

    /**
     * 霸王娃娃
     */
    private int carId;

    /**
     * 霸王时长
     */
    private long countdown;

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Overlord_RQ;
    }

    public int getCarId() {
        return carId;
    }

    /**
     * The duration is held as a long, unlike the int countdown in ComOnReq.
     */
    public long getCountdown() {
        return countdown;
    }

    public String getGameId() {
        return gameId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
