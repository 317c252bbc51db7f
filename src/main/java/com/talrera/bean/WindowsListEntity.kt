/*
 * Data holder that pairs a list of BuyWindowsEntity entries with a nullable NewerAwardEntity.
 */
package com.talrera.bean

data class WindowsListEntity (

    val windows: List<BuyWindowsEntity>,
    val newerAward: NewerAwardEntity?//新人榜情况
)
