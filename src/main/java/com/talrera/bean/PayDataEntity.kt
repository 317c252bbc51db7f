/*
 * Carries one payment order's identifiers, signature, timestamp and price; only orderNo can be
 * reassigned after construction.
 */
package com.talrera.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PayDataEntity(val appId: String, val noncestr: String, var orderNo: String, val orderId: String,
                         val packageValue: String,
                         val partnerId: String, val prepayId: String, val sign: String, val timestamp: String, val price: String):Serializable
