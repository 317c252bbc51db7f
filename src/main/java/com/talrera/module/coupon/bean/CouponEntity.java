package com.talrera.module.coupon.bean;

import com.talrera.bean.CouponInfo;

import java.util.List;

/**
 * Coupons of the older coupon endpoints.
 */
public class CouponEntity {
    public List<CouponInfo> couponList;
}
