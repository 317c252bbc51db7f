/*
 * Plain holder of string-valued payment and check switches, grouped by platform.
 */
package com.talrera.bean

data class SwitchEntity(
        val appstore_pay: String,
        val ios_my_h5_check: String,
        val ios_wechatpay: String,
        val h5_wx_check: String,
        val android_pay:String,
        val androidAlipayH5Pay:String,
        val iTunes_pay:String,
        val android_wechatpay: String,
        val android_appid_of_minipay: String,
        val android_wechatpay_type:String
)
