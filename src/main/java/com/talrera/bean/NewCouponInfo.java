package com.talrera.bean;

import java.util.List;

/**
 * One page of the user's coupons (economy/coupon/userCoupons).
 */
public class NewCouponInfo {
    public List<CouponInfo> coupons;
    public boolean more;
}
