/*
 * Describes a car a guest can watch, with its stream and site; subscribe, free and voice are Int
 * values, and Serializable allows Java serialization.
 */
package com.talrera.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GuestLookEntity(
    val carId:String,
    val carNumber:String,
    val gameId:String,
    val guestStream:String,
    var siteId:String,
    var isSubscribe:Int,
    var isFree:Int,
    var siteName:String,val voice:Int):Serializable{

}
