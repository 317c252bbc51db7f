/*
 * Holds a reward's url, price string and popup picture, as a Serializable class.
 */
package com.talrera.bean

import java.io.Serializable

class NewHandRewardEntity(val url: String, val giftPrice: String, val takePopPic: String) : Serializable
