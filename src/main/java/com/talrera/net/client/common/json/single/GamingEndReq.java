/*
 * Request under code 0x1A (Gaming_End_RQ) that moves a game into the ended state. It carries a
 * type flag. When coins must be returned, it also carries the remaining coins as a formatted
 * string rather than a number.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

/**
 * 游戏状态切换至游戏结束
 */
public class GamingEndReq extends BaseReq {

    /**
     * 0:正常结束 1:需要退币
     */
    private int type;

    /**
     * type为1的时候，传入剩余币数
     * <p>
     * ”0 0/1“    0：剩余游戏币；1：过币请求id
     * “002-6”
     */
    private String leftCoin;

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Gaming_End_RQ;
    }

    public String getLeftCoin() {
        return leftCoin;
    }

    public int getType() {
        return type;
    }

    public void setLeftCoin(String leftCoin) {
        this.leftCoin = leftCoin;
    }

    public void setType(int type) {
        this.type = type;
    }
}
