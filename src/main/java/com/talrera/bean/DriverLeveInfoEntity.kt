/*
 * Pairs the user's current grade, with drive count and play minutes, with a list of grades and
 * their limits.
 */
package com.talrera.bean

data class DriverLeveInfoEntity(
    val userGrade: UserGrade,
    val gradeList: List<GradeList>
) {
    data class UserGrade(
        val driveNum: Int,
        val gradeName: String,
        val gradePic: String,
        val playMinutes: Int,
        val gradeId: Int
    )
    /**
     * Only alarmNum and alarmNumMax are var, so these two counts can be changed after
     * construction.
     */
    data class GradeList(
        val gradeName: String,
        val gradePic: String,
        val oilSpeed: Int,  //最大超速
        val turnSensitivity: Int, //急转
        var alarmNum: Int,//报警上限
        var alarmNumMax: Int,//最大可报警数目
        val gradeId: Int
    )
}
