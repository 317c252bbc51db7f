/*
 * Serializable data holder for one record's details; every field is required, as none has a
 * default.
 */
package com.talrera.bean

import java.io.Serializable

data class DriveRecordDetailsEntity(val appointTime: Long, val duration: Long, val gameId: String, val siteName: String,
                                    val startTime: Long, val spend: Int, val myCoin: Int, val playCardId: Int, val time: String) : Serializable {
}
