package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

/**
 * 是否关闭视频流
 *
 */
public class VideoStreamOffOnReq extends BaseReq {


    /**
     * 关闭摄像机 "false"
     * 开启摄像机 "true"
     */
    private String publish;

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Video_Stream_Off_On_RQ;
    }

    /**
     * The value is a String, so the flag is held as "true" or "false" text rather than a number. Other
     * strings are not rejected.
     */
    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }
}
