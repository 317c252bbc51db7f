package com.talrera.module.control

import com.talrera.bean.BaseEntity
import com.talrera.bean.DevSetting
import com.talrera.bean.GuestLookEntity
import com.talrera.bean.ReserveDataEntity
import com.talrera.bean.StartGameEntity
import com.talrera.bean.StreamStart
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 游戏页接口）
 */
interface IControlModel {

    /**
     * 开始游戏
     */
    @GET("business/play/startGame")
    fun startGame(
        @Query("siteId") siteId: String,
        @Query("appointId") appointId: String,
        @Query("siteFeeId") siteFeeId: Int,
        @Query("updateFee") updateFee: Int,
        @Query("playCardId") playCardId: Int,
        @Query("holdGame") holdGame: Int,
        @Query("replaceGameId") replaceGameId: String,
        @Query("specifyCarId") specifyCarId: Int
    ): Call<BaseEntity<StartGameEntity>>

    /**
     * 开始游戏
     */
    @GET("business/play/drivingGame")
    fun startPlaing(
        @Query("timeline") timeline: Long
    ): Call<BaseEntity<StartGameEntity>>

    /**
     * 立即退出游戏
     */
    @GET("business/play/endGame")
    fun requestExit(@Query("gameId") gameId: String, @Query("quitType") quitType: Int, @Query("replaceCar") replaceCar: Int): Call<BaseEntity<Any>>

    //拒绝预约
    @GET("business/play/refuse")
    fun refusePlay(@Query("appointId") appointId: String): Call<BaseEntity<Any>>

    /**
     * 开启音频对讲
     */
    @GET("business/play/startAudioTalk")
    fun startAudioTalk(@Query("gameId") gameId: String): Call<BaseEntity<Any>>

    /**
     * 结束音频对讲
     */
    @GET("business/play/endAudioTalk")
    fun endAudioTalk(@Query("gameId") gameId: String): Call<BaseEntity<Any>>

    /**
     * 获取当前的视频流状态
     */
    @GET("business/play/streamStatus")
    fun getStreamStatus(
        @Query("gameId") gameId: String
    ): Call<BaseEntity<StreamStart>>

    /**
     * 取消看房
     */
    @GET("business/play/cancelLook")
    fun cancelLook(
        @Query("gameId") gameId: String
    ): Call<BaseEntity<Any>>

    /**
     * 请求围观
     */
    @GET("business/play/guestLook")
    fun guestLook(
        @Query("timeline") timeline: Long,
        @Query("gameId") gameId: String
    ): Call<BaseEntity<GuestLookEntity>>

    /**
     * 随机围观
     */
    @GET("business/play/randomLook")
    fun randomGuestLook(
        @Query("siteId") siteId: String
    ): Call<BaseEntity<GuestLookEntity>>

    /**
     * 请求预约场地
     * siteFeeId 游戏币 playCardId 次卡id 传一即可
     */
    @GET("business/lineup/join")
    fun requestReserveSite(
        @Query("siteId") siteId: String?,
        @Query("cancelOldLineUp") cancelOldLineUp: Int,
        @Query("siteFeeId") siteFeeId: Int,
        @Query("playCardId") playCardId: Int
    ): Call<BaseEntity<ReserveDataEntity>>

    /**
     * 请求马达调整
     */
    @GET("business/play/offsetSetting")
    fun offsetSetting(
        @Query("carId") gameId: Int,
        @Query("offset") offset: Int,
        @Query("frontDiffLock") frontDiffLock: Int,
        @Query("behindDiffLock") behindDiffLock: Int
    ): Call<BaseEntity<DevSetting>>

    /**
     * 请求设置
     */
    @GET("business/play/modifyGameSetting")
    fun modifyGameSetting(
        @Query("directPosition") directPosition: Int,
        @Query("rearSwitch") rearSwitch: Int,
        @Query("carAudioSwitch") carAudioSwitch: Int,
        @Query("guestLook") guestLook: Int,
        @Query("driveLevel") driveLevel: Int,
        @Query("operateMode") operateMode: Int
    ): Call<BaseEntity<GuestLookEntity>>
}
