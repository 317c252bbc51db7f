package com.talrera.module.main;

import com.talrera.bean.BaseEntity;
import com.talrera.module.account.Account;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Login and SMS verification code requests.
 */
public interface LoginModel {

    /**
     * Sends an SMS code to phone; type is "login" or "binding_phone".
     */
    @GET("business/user/code")
    Call<BaseEntity<String>> code(@Query("phone") String phone, @Query("type") String type);

    /**
     * loginType is weChat, qq, phone (unionId = phone, sex = SMS code), sysToken (unionId = stored token) or aurora.
     */
    @GET("business/user/login")
    Call<Account> login(@Query("loginType") String loginType, @Query("unionId") String unionId, @Query("sex") String sex,
                        @Query("nickname") String nickname, @Query("headimgurl") String headImgUrl, @Query("unused") String unused,
                        @Query("pushType") String pushType, @Query("pushToken") String pushToken,
                        @Query("accessToken") String accessToken, @Query("openId") String openId,
                        @Query("thirdType") String thirdType, @Query("accountId") String accountId);
}
