/*
 * Header constructors for request packets; given only a request id, it stamps the current time and
 * leaves sender and receiver null.
 */
package com.talrera.net.client.common.json;

/**
 * 请求包基类
 */
public abstract class BaseReq extends BasePacket {

    public BaseReq() {
    }

    public BaseReq(String requestId) {
        super(requestId, null, null, System.currentTimeMillis());
    }

    public BaseReq(String id, String from, String to, long transportTime) {
        super(id, from, to, transportTime);
    }
}
