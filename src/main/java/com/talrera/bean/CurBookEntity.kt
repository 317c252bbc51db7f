/*
 * Holds one Info record of coin, time, site, rank, countdown and appointId values, kept from
 * shrinking by @Keep.
 */
package com.talrera.bean

import androidx.annotation.Keep

@Keep
data class CurBookEntity(
    val info: Info,
) {
    @Keep
    data class Info(
        val coin: Int,
        val createTime: Long,
        val feeType: Int,
        val minute: Int,
        val rank: Int,
        val siteId: Int,
        val siteName: String,
        val countdown: Int,
        val appointId:Int
    )
}
