package com.talrera.bean

import androidx.annotation.Keep

/**
 * 我的信息
 */
@Keep
data class MyInfoEntity(
    val avatar: String,//用户头像
    var goldCoins: String,//用户账号游戏币
    val nick: String,//用户账号昵称
    var silverCoin: String,//用户账号游戏币
    val userId: String,//用户ID
    val phone: String

)
