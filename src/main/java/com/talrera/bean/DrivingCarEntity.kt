/*
 * Lists cars being driven at a site, each with its driver, game and grade picture, and a more
 * flag; @Keep keeps these classes through code shrinking.
 */
package com.talrera.bean

import androidx.annotation.Keep

@Keep
data class DrivingCarEntity(
    val drivingList: List<Driving>,
    val more: Boolean,
    val siteId: String
) {
    @Keep
    data class Driving(
        val avatar: String,
        val carNumber: String,
        val gameId: String,
        val nick: String,
        val userId: String,
        val gradePic:String
    )
}
