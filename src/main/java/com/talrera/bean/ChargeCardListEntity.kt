/*
 * Wraps a titled group of charges as a multi-type list item, choosing its view type from the title
 * text.
 */
package com.talrera.bean

import androidx.annotation.Keep

import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
data class ChargeCardListEntity(val title: String, val charges: List<ChargeListEntity.Charge>) : MultiItemEntity{

    override fun getItemType(): Int {
        // Only the second title yields WEEK_MONTH_ACT; every other title falls back to
        // LIMIT_DISCOUNT, never failing.
        return when (title) {
            "特惠限购" -> {
                LIMIT_DISCOUNT
            }
            "超值活动" -> {
                WEEK_MONTH_ACT
            }
            else -> {
                LIMIT_DISCOUNT
            }
        }
    }

    companion object {

        val LIMIT_DISCOUNT = 4098
        //周卡月卡
        val WEEK_MONTH_ACT = 4099
    }

}
