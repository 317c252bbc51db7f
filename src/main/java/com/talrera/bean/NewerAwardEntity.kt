package com.talrera.bean

import java.io.Serializable

/**
 * 新手引导奖品
 */
data class NewerAwardEntity(
    val giftPrice: Int,//奖品价值
    val id: Int,//奖品ID
    val name: String,//奖品名称
    val takePopPic: String,//奖品图
    val url: String//奖品链接
):Serializable
