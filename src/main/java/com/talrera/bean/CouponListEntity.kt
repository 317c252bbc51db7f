/*
 * Wraps a list of CouponInfo values in one object.
 */
package com.talrera.bean

data class CouponListEntity(val couponList:List<CouponInfo>)
