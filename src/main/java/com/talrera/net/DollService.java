/*
 * Retrofit interface of GET endpoints for coupons, region and town lists, a float ad button,
 * beans, phone binding and log reporting. Each method returns an unstarted Call whose query
 * parameters come from its arguments.
 */
package com.talrera.net;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.TownInfo;
import com.talrera.bean.address.RegionWrap;
import com.talrera.module.coupon.bean.CouponEntity;
import com.talrera.module.main.FloatInfo;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DollService {

    /**
     * promotionType is sent under the query name "type", seriesId under "seriesId".
     */
    @GET("chargeController/couponNouseList")
    Call<BaseEntity<CouponEntity>> getCouponNouseList(@Query("sessionId") String sessionId,@Query("type")
            String promotionType,@Query("seriesId")String seriesId);

    @GET("business/sys/allAddressFile")
    Call<RegionWrap> region(@Query("level") String level);

    @GET("business/user/areaAddress")
    Call<BaseEntity<List<TownInfo>>> reqTownList(@Query("areaCode") String areaCode);

    @GET("sys/api/ad/float_icon")
    Call<BaseEntity<FloatInfo>> reqFloatButton(@Query("sessionId") String sessionId, @Query("version") String version, @Query("requestfrom") String requestfrom);

    @GET("userController/myBenas")
    Call<BaseEntity<CouponEntity>> getBean(@Query("sessionId") String sessionId);

    /**
     * The verify type and code travel as plain query parameters alongside the phone number.
     */
    @GET("business/user/bindPhone")
    Call<BaseEntity<JSONObject>> reqBindPhone(@Query("phone") String phone, @Query("verifyType") String verifyType, @Query("verifyCode")  String verifyCode);

    /**
     * Unlike the other calls, this one returns a raw JSONObject rather than a BaseEntity wrapper.
     */
    @GET("log/index")
    Call<JSONObject> reportLog(@Query("user_id") String userId, @Query("app") String app, @Query("os") String os, @Query("fileid") String fileid);

}
