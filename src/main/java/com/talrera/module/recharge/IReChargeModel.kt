/*
 * Retrofit service whose GET endpoints cover the recharge lists, order creation and cancellation,
 * coupons, billing mode and the bill history. Each method returns a Call wrapping BaseEntity, so
 * callers read code, msg and data from one shape. Arguments travel as query parameters, and
 * Retrofit leaves out a query parameter whose value is null, such as couponId.
 */
package com.talrera.module.recharge

import com.talrera.bean.BaseEntity
import com.talrera.bean.BillListEntity
import com.talrera.bean.BillingModeEntity
import com.talrera.bean.ChargeListEntity
import com.talrera.bean.CouponListEntity
import com.talrera.bean.NewCouponInfo
import com.talrera.bean.PayDataEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Each method only builds a Call; nothing is sent until the caller executes or enqueues it.
 */
interface IReChargeModel {
    /**
     * 获取首页充值列表
     */
    @GET("economy/recharge/home")
    fun getChargeList(): Call<BaseEntity<ChargeListEntity>>

    /**
     * 生成支付订单
     */

    @GET("economy/pay/createPayOrder")
    fun getPayData(
        @Query("productId") productId: String,
        @Query("payFrom") payFrom: Int,
        @Query("couponId") couponId: String?,
        @Query("renewal") renewal: String,
        @Query("gameId") gameId: String = ""
    ): Call<BaseEntity<PayDataEntity>>


    /**
     * 快速充值
     */
    @GET("economy/recharge/fast")
    fun getFastList(@Query("gameId") gameId: String): Call<BaseEntity<ChargeListEntity>>

    //查询可用优惠券
    @GET("economy/coupon/couponNouseList")
    fun getCouponNouseList(@Query("chargeId") chargeId: String): Call<BaseEntity<CouponListEntity>>

    /**
     * The type value selects the coupon list, and pageNo with pageSize page through it, the same
     * paging as getBillList.
     */
    @GET("economy/coupon/userCoupons")
    fun userCoupons(
        @Query("type") type: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Call<BaseEntity<NewCouponInfo>>

    /**
     * 取消订单
     */
    @GET("economy/pay/order/cancel")
    fun cancelPay(@Query("orderNo") orderNo: String): Call<BaseEntity<Any>>

    /**
     * This cancellation is keyed by gameId rather than an order number.
     */
    @GET("business/play/cancel/game/charge")
    fun cancelOverlord(@Query("gameId") gameId: String): Call<BaseEntity<Any>>

    @GET("business/main/bill/model")
    fun getBillingModeData(@Query("siteId") siteId: String): Call<BaseEntity<BillingModeEntity>>

    @GET("economy/recharge/bill/list")
    fun getBillList(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Call<BaseEntity<BillListEntity>>
}
