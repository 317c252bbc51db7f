/*
 * Read-only win streak, grade name, grade icon and minutes needed for next grade.
 */
package com.talrera.bean

import androidx.annotation.Keep

@Keep
data class MyDriverLevelEntity(
    val driveNum: Int,//连胜次数
    val gradeName: String,//等级名称
    val gradePic: String,//等级图标
    val playMinutes: Int//下一级需要游戏时长（单位分钟）
)
