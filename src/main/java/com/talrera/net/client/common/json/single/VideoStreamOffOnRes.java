/*
 * Response packet under Video_Stream_Off_On_RP whose code is a String rather than an int, so an
 * unset code reads as null.
 */
package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseRes;

/**
 * 视频流开关返回
 */
public class VideoStreamOffOnRes extends BaseRes {

    private String code;

    public VideoStreamOffOnRes() {
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Video_Stream_Off_On_RP;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
