/*
 * Groups Charge items into one list and three more lists, with the user's myCoin count; @Keep
 * stops code shrinking from renaming or removing these classes.
 */
package com.talrera.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ChargeListEntity(
    val chargeList : List<Charge>,
    val basicList : java.util.List<Charge>,
    val cardList : java.util.List<Charge>,
    val discountList : java.util.List<Charge>,
    val myCoin : Int,
){
    /**
     * Serializable lets a Charge go into an Intent or Bundle; select and marketingPic are var, so
     * callers can change them later.
     */
    @Keep
    data class Charge(
        val actBuyDesc: String,
        val amount: Int,
        val androidBg: String,
        val carType: Int,
        val chargeId: Int,
        val coin: Int,
        val awardCoin: Int,
        val desc: String,
        val iosBg: String,
        val limitOfferStart: Int,
        val isCanUseCoupon: Int,
        var marketingPic: String,
        var select:Boolean
    ):Serializable
}
