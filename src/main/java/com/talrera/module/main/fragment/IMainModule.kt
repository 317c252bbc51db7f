/*
 * Describes the main screen's HTTP endpoints for Retrofit. Each method maps to one GET request,
 * and its parameters become query-string entries. It returns an unexecuted Call whose body is
 * parsed into a BaseEntity wrapper around the payload type. Callers get an implementation from
 * Retrofit.create and run each Call with enqueue or execute, and no request is sent before that.
 * The paths have no leading slash, so Retrofit resolves them relative to the base URL's path
 * rather than its host root.
 */
package com.talrera.module.main.fragment

import com.talrera.bean.BaseEntity
import com.talrera.bean.DriveRecordDetailsEntity
import com.talrera.bean.DriveRecordEntity
import com.talrera.bean.DrivingCarEntity
import com.talrera.bean.IPV6Entity
import com.talrera.bean.MainInfoEntity
import com.talrera.bean.OfflineEntity
import com.talrera.bean.SignInDataEntity
import com.talrera.bean.SiteListEntity
import com.talrera.bean.SwitchEntity
import com.talrera.bean.SysEntity
import com.talrera.bean.WindowsListEntity

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The paging methods send pageNo and pageSize unchecked, so any range rules are left to the
 * server. requestSiteDesc reuses the list's item type SiteListBean for a single site, and
 * requestCancelReserve declares Any as its payload, which leaves that body untyped. A returned
 * Call can run only once, so repeating a request needs a new method call or a clone.
 */
interface IMainModule {

    /**
     * 获取主模块信息
     */
    @GET("business/main/info")
    fun requestMainInfo(): Call<BaseEntity<MainInfoEntity>>

    /**
     * 获取站点列表
     */
    @GET("business/main/siteList")
    fun requestSiteList(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Call<BaseEntity<SiteListEntity>>

    /**
     * 获取签到信息
     */
    @GET("business/main/signInfo")
    fun requestSignIn(): Call<BaseEntity<SignInDataEntity>>

    /**
     * 领取签到奖励
     */
    @GET("business/main/receiveSignReward")
    fun requestGoSignIn(): Call<BaseEntity<SignInDataEntity>>

    /**
     * 获取当前正在游戏的车
     */
    @GET("business/main/drivingCars")
    fun requestDrivingCars(
        @Query("siteId") siteId: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Call<BaseEntity<DrivingCarEntity>>

    /**
     * 查看站点信息
     */
    @GET("business/main/siteDesc")
    fun requestSiteDesc(@Query("siteId") siteId: String): Call<BaseEntity<SiteListEntity.SiteListBean>>

    /**
     * 停止排队
     */
    @GET("business/lineup/goOut")
    fun requestCancelReserve(@Query("siteId") siteId: String): Call<BaseEntity<Any>>

    /**
     * 最新公告
     */
    @GET("business/sys/gameNotice")
    fun gameNotice(): Call<BaseEntity<SysEntity>>

    /**
     * 驾驶记录
     */
    @GET("business/main/driveRecord")
    fun requestDriveRecord(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Call<BaseEntity<DriveRecordEntity>>

    /**
     * 驾驶记录详情
     */
    @GET("business/main/driveDetail")
    fun requestDriveRecordDetails(@Query("gameId") gameId: String): Call<BaseEntity<DriveRecordDetailsEntity>>

    /**
     * 获取开关
     */
    @GET("business/switch/main")
    fun getSwitch(): Call<BaseEntity<SwitchEntity>>

    /**
     * 获取弹窗列表
     */
    @GET("business/sys/windows")
    fun getWindows(): Call<BaseEntity<WindowsListEntity>>

    /**
     * 获取消息
     */
    @GET("business/message/offline")
    fun getOfflineList(): Call<BaseEntity<OfflineEntity>>

    /**
     * 获取是否有新消息
     */
    @GET("business/message/isOffline")
    fun isOffline(@Query("maxMsgId") maxMsgId: Long): Call<BaseEntity<SysEntity>>

    /**
     * 获取ipV6地址
     */
    @GET("service/ip/ipv6")
    fun getNetAddrV6(): Call<BaseEntity<IPV6Entity>>
}
