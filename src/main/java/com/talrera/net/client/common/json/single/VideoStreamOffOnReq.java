package com.talrera.net.client.common.json.single;

import com.talrera.net.client.common.consts.ProtocolConsts;
import com.talrera.net.client.common.json.BaseReq;

/**
 * 是否关闭视频流
 *
 */
public class VideoStreamOffOnReq extends BaseReq {


    /**
     * 关闭摄像机 0
     * 开启摄像机 1
     */
    private String publish;

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.Video_Stream_Off_On_RQ;
    }

    /**
     * The value is a String, so the flag is held as "0" or "1" text rather than a number. Other
     * strings are not rejected.
     */
    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }
}
