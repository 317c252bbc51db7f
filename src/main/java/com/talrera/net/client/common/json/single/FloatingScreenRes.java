/*
 * Response packet under FLOATING_SCREEN_RP, with only the inherited header and no body.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 飘屏返回
 */
public class FloatingScreenRes extends BaseRes {

    public FloatingScreenRes() {
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.FLOATING_SCREEN_RP;
    }
}
