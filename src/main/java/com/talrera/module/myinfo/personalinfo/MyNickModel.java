package com.talrera.module.myinfo.personalinfo;

import com.talrera.bean.BaseBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Changes the user's nickname; the reply's code 200 means saved.
 */
public interface MyNickModel {
    @GET("business/user/modifyNick")
    Call<BaseBean> modifyNick(@Query("sessionId") String sessionId, @Query("nick") String nick);
}
