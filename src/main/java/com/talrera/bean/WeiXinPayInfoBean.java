/*
 * Server reply for a WeChat App-Pay order: a status code, a message, and the signed order fields
 * in Data, all kept as strings.
 */
package com.talrera.bean;

/**
 * WeChat App-Pay order parameters returned by the server.
 */
public class WeiXinPayInfoBean {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String partnerid;
        public String orderNum;
        public String prepayid;
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
