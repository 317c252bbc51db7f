/*
 * Serializable single-integer stream-start holder, preserved from code shrinking by @Keep.
 */
package com.talrera.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class StreamStart(
        var streamStart: Int
) : Serializable {

}
