/*
 * Header constructors for response packets; given only a request id, it stamps the current time
 * and leaves sender and receiver null.
 */
package com.talrera.net.client.common.json;

/**
 * 应答包基类；四参构造回显所应答请求的 id、发送方、接收方和时间
 */
public abstract class BaseRes extends BasePacket {

    public BaseRes() {
    }

    public BaseRes(String requestId) {
        super(requestId, null, null, System.currentTimeMillis());
    }

    public BaseRes(String requestId, String sender, String receiver, long transportTime) {
        super(requestId, sender, receiver, transportTime);
    }
}
