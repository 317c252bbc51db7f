/*
 * Declares one Retrofit GET call that sends an integer update type and a string value as query
 * parameters.
 */
package com.talrera.module.myinfo.personalinfo;

import com.talrera.bean.BaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IPersonalInfoMVP {
    @GET("business/user/updateUserInfo")
    Call<BaseEntity> changeHead(@Query("updateType") int type, @Query("updateValue") String value);
}
