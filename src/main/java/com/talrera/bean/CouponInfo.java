/*
 * Serializable coupon record with public text fields, long time stamps and two flags, isExpand and
 * select, that both start false.
 */
package com.talrera.bean;

import java.io.Serializable;

public class CouponInfo implements Serializable{

    public String condition;
    public String couponName;
    public String couponId;
    public String useList;
    public long createTime;
    public long startTime;
    public String type;
    public long endTime;
    public String desc;
    public long useTime;
    public String extra;

    // 扩展字段
    public boolean isExpand = false;
    public boolean select;

}
