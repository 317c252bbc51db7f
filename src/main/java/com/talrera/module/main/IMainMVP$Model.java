/*
 * Retrofit API with one GET to mall/clickOn that sends position, id and userId as query parameters
 * and returns a Call of BaseEntity.
 */
package com.talrera.module.main;

import com.talrera.bean.BaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IMainMVP$Model {
    @GET("mall/clickOn")
    Call<BaseEntity> clickOn(@Query("position") int i, @Query("id") String s, @Query("userId") String s1);
}
