package com.talrera.module;

/**
 * Reply of the pay order query: the balances after the order.
 */
public class QueryOrderBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public long coin;
        public long silver;
    }
}
