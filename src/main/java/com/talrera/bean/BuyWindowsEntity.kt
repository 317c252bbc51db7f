package com.talrera.bean

import java.io.Serializable

/**
 * Immutable Serializable record of an id, a link, a type string and several image strings.
 */
data class BuyWindowsEntity(
    val aliImage: String,
    val id: Int,
    val image: String,
    val link: String,
    val popImg: String,
    val smallImageAli: String,
    val smallImageWeiXin: String,
    val type: String
) :Serializable
