/*
 * Game end command sent under code 0x16 (Game_End_RQ). It names the game and describes how it
 * ended through a billing type, a reason string and an end type. The setters store values as
 * given, so the sender must keep the three fields in line with the value sets in the field
 * comments. GameEndReq at 0x16 is separate from GamingEndReq at 0x1A.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

/**
 * 游戏结束命令
 * <p>
 */
public class GameEndReq extends BaseReq {
    /**
     * 扣费流程类型
     * 1：10倍冗余(游戏等待时长超过3分钟且已停止投币后了进球、出爪)
     * 2：10倍冗余(游戏等待时长超过3分钟且投币已超过3次后)
     * 3：90倍冗余(游戏等待时长超过3分钟且玩家3次投币均未成功出爪)
     * 4：90倍冗余(游戏等待时中玩家切后台/切房间/关应用/离开娃娃机3分钟 )
     * 5：全款(游戏中第一投超过3秒后)
     * 6：全款(游戏等待时中玩家切后台/切房间/关应用/离开娃娃机)
     * 7：全款(游戏超时-下分流程)
     * 8：全款(游戏超时-投币流程)
     */
    private int billingType;
    /**
     * 结束娃娃机本次游戏结束原因
     * ack_success:抓中礼物
     * manual:客户主动点击结束游戏
     * coin_grabing:投币出爪后未抓中礼物,系统自动结束游戏
     * switch_cups:用户切到后台超时系统自动结束游戏
     * other:其他原因
     */
    private String reason;
    /**
     * 中断情况
     * 0 正常游戏结束
     * 1 意外中断
     */
    private int endType;

    /**
     * Identifies which game is ending. The same gameId field appears in the heartbeat, control,
     * keep-start and update requests.
     */
    private String gameId;

    public GameEndReq() {
    }

    public int getBillingType() {
        return billingType;
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Game_End_RQ;
    }

    public int getEndType() {
        return endType;
    }

    public String getGameId() {
        return gameId;
    }

    public String getReason() {
        return reason;
    }

    public void setBillingType(int billingType) {
        this.billingType = billingType;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
