/*
 * Serializable, R8-kept data holders for billing choices: fee packages, play cards and restricted
 * rental cars, plus coin balance fields. Every item type has a mutable select flag, so a selection
 * screen can mark choices on parsed data while the identifying fields stay fixed.
 */
package com.talrera.bean

import androidx.annotation.Keep

import java.io.Serializable

/**
 * @Description: 计费方式
 */
@Keep
data class BillingModeEntity(
        //计费包列表
        val list: List<Mode>,
        //新ic卡列表
        val playCards: List<PlayCards>,
        //获取当前用户上一次选中的设备计费方式对应的金币余额 如果是用户第一次选择，则返回用户金币余额
        val myCoin: Int,
        //最低金币余额
        val minBalanceCoin: Int,
        //最低开机金额是否限制
        val isMinBalanceLimit: Int,
        // 限制租赁车辆列表
        val carList: List<CarList>) : Serializable {

    /**
     * One fee package; only select can change after construction.
     */
    @Keep
    data class Mode(val coin: Int,
                    val feeType: Int,
                    val id: Int,
                    val minute: Int,
                    val siteId: Int,
                    var select: Boolean) : Serializable

    @Keep
    data class PlayCards(val playCardId: Int,
                         val name: String,
                         val minutes: Int,
                         var select: Boolean) : Serializable {

        companion object
    }

    /**
     * A car has two separate mutable marks: isCheck as an Int and select as a Boolean.
     */
    @Keep
    data class CarList(
            val carId: Int,
            val carNumber: String,
            val carStatus: Int,
            var isCheck: Int,
            val isDriving: Int,
            var select: Boolean
    ) : Serializable
}
