/*
 * Wraps a list of records with a more flag; only the nested record type is Serializable.
 */
package com.talrera.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Description:  行程记录
 */
@Keep
data class DriveRecordEntity(val driveRecords: List<DriveRecord>, val more: Boolean) {

    @Keep
    data class DriveRecord(val gameId: String, val time: String, val billingType: Int) : Serializable {
    }

}
