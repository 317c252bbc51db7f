/*
 * Models sign-in state as a serializable data class that nests an optional image set and a list of
 * named award counts.
 */
package com.talrera.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Only show is a var, and it defaults to 0 when omitted.
 */
@Keep
data class SignInDataEntity(
    val isSign: Int,
    val list: List<String>,
    val signImgList: SignImgList?,
    val coin: Int,
    val signedImg: String,
    val button: String,
    val link: String,
    val giftBeans: List<GiftBeans>,
    val signImg: String,
    var show: Int = 0) : Serializable {

    @Keep
    data class SignImgList(val signedImg: String,
        val unsignImg: String,
        val signedImgAward: String,
        val signedImgBigAward: String
    ) : Serializable

    @Keep
    data class GiftBeans(val awardName: String, val awardNum: Int) : Serializable {
    }
}
