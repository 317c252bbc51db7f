package com.talrera.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class StartGameEntity(
        val audioTalk: String,

        val billingType: Int,  //计费方式 0：币 1：时间 2：币和时间 3：无限

        var carAudioSwitch: Int, //语音开关 0关闭 1打开

        var operateMode: Int, //模式 是否随机 1随机 不是随机：0
        val coinPrice: Int, //coins :消费金币, time：时间
        var directPosition: Int, //方向 left1 / right2
        val electricity: Int, //电容
        val gameId: String, //游戏ID
        val leftTime: Long, //剩余游戏时间
        val duration: Long, //游戏时间 毫秒
        val mainStream: String, //主码流
        val playMinutes: Int, //进入游戏时间 分钟
        val view: String, //四宫格画面
        var guestLook: Int, //是否观看游戏
        val carNumber :String, //设备号 如 SN01
        val siteId :String, //站点
        var driveLevel :Int, //座位方向 不需要赋值
        var carId :Int,// 设备id
        var signalServer: String, //信令服务器地址
        val devSetting: DevSetting = DevSetting()
) : Serializable
