/*
 * Spectate request under code 0x18 (Onlookers_RQ). It carries a game status value and two 0/1
 * switches, one for live video and one for the microphone. It implements Serializable. Its reply,
 * OnlookersRes, lists codes for a missing live game, camera or microphone.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

import java.io.Serializable;

/**
 * 围观
 */
public class OnlookersReq extends BaseReq implements Serializable {

    private int gamestatus;

    /**
     * 是否开启实况视频
     * 0:关闭
     * 1：开启
     */
    private int guestLook;

    /**
     * 是否开启麦克风
     * 0:关闭
     * 1：开启
     */
    private int voice;


    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Onlookers_RQ;
    }

    public int getGamestatus() {
        return gamestatus;
    }

    public void setGamestatus(int gamestatus) {
        this.gamestatus = gamestatus;
    }

    public int getGuestLook() {
        return guestLook;
    }

    public void setGuestLook(int guestLook) {
        this.guestLook = guestLook;
    }

    public int getVoice() {
        return voice;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }
}
