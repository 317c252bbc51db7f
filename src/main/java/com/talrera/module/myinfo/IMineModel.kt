/*
 * Declares the Retrofit GET endpoints for the user's profile area. These cover grade info, account
 * status, the home summary, the system dictionary, phone binding, user info updates, the current
 * queue booking and the new-user reward. Each call returns a `Call` whose body is a `BaseEntity`
 * wrapping the typed payload. Only `bindPhone` and `modifyAvatars` take arguments, and Retrofit
 * sends those arguments as query parameters.
 */
package com.talrera.module.myinfo

import com.talrera.bean.BaseEntity
import com.talrera.bean.CurBookEntity
import com.talrera.bean.DefaultDictionary
import com.talrera.bean.DriverLeveInfoEntity
import com.talrera.bean.MyDriverLevelEntity
import com.talrera.bean.MyInfoEntity
import com.talrera.bean.NewHandRewardEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface IMineModel {

    // 车手等级详情
    @GET("business/grade/info")
    fun requestCarLevelInfo(): Call<BaseEntity<DriverLeveInfoEntity>>

    /**
     * Returns the user's own grade as `MyDriverLevelEntity`, separate from the full grade list
     * that `requestCarLevelInfo` returns.
     */
    @GET("business/grade/user/info")
    fun getMineDriverLeveInfo(): Call<BaseEntity<MyDriverLevelEntity>>

    @GET("business/user/indefiniteLogout")
    fun indefiniteLogout(): Call<BaseEntity<Any>>

    @GET("business/user/myHome")
    fun getMineInfo(): Call<BaseEntity<MyInfoEntity>>

    @GET("business/sys/dictionary")
    fun reqDefaultDictionary(): Call<BaseEntity<DefaultDictionary>>

    @GET("business/user/bindPhone")
    fun bindPhone(@Query("verifyType") verifyType: Int, @Query("verifyCode") verifyCode: String):  Call<BaseEntity<MyInfoEntity>>

    /**
     * `updateType` selects which field `updateValue` is written to, and the reply carries no typed
     * payload.
     */
    @GET("business/user/updateUserInfo")
    fun modifyAvatars(@Query("updateType") updateType: Int, @Query("updateValue") updateValue: String):  Call<BaseEntity<Any>>

    // 获取当前预约的信息
    @GET("business/lineup/info")
    fun requestCurBookData(): Call<BaseEntity<CurBookEntity>>

    // 获取新手礼包
    @GET("business/user/receive/new/award")
    fun requestNewHandReward(): Call<BaseEntity<NewHandRewardEntity>>
}
