/*
 * Serializable value object in which every field has a default and only offset can change after
 * construction.
 */
package com.talrera.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DevSetting(val turnMedVal: Int = 1000, val turnType: Int = 0, var offset: Int = 0, val motorMedVal: Int = 1000,
                      val motorType: Int = 0, val diffLock: Int = 0, val frontDiffLock: Int = 0, val behindDiffLock: Int = 0) : Serializable {
}
