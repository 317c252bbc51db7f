/*
 * Serializable site record with user rank; type defaults to 0, isWatch to false.
 */
package com.talrera.bean

import java.io.Serializable

data class ReserveDataEntity(val siteId: String, var siteName: String, val userRank: Int, var type: Int = 0, var isWatch: Boolean = false):Serializable
