/*
 * Renders recharge package sections, each row holding a title and a nested two-column grid of
 * charges. Both outer view types inflate the same row layout. convert sets the title and passes
 * the row's inner RecyclerView to one of two setup methods, chosen by view type. Each setup
 * attaches a new child adapter, picks a spacing decoration by charge count, and forwards child
 * clicks to the listener given to setOnItemClickListener. The two decoration instances are shared
 * by every row.
 */
package com.talrera.module.recharge.adapter

import com.galdalor.rcl.R

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.bean.ChargeCardListEntity
import com.talrera.bean.ChargeListEntity
import com.talrera.module.app.App
import com.talrera.module.common.CommonItemDecoration
import com.talrera.util.FormatUtils
import com.talrera.util.image.ImageUtil
import com.talrera.view.RMBTextView

class RechargeCardAdapter(val activity: AppCompatActivity, list: MutableList<ChargeCardListEntity>) : BaseMultiItemQuickAdapter<ChargeCardListEntity, BaseViewHolder>(list) {

    interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    /**
     * Shared by all rows so that removeItemDecoration can match the exact instance a recycled
     * RecyclerView already holds.
     */
    val commonItem15: CommonItemDecoration = CommonItemDecoration(App.dip2px(18f), App.dip2px(12f))
    val commonItemH18: CommonItemDecoration = CommonItemDecoration(App.dip2px(18f), 0)
    /**
     * Read only when a child is clicked, so a listener set after binding still receives clicks;
     * clicks are ignored while it is null.
     */
    var itemClickListener: OnItemClickListener? = null
        private set

    /**
     * Takes this class's own interface rather than the base adapter's listener type, so it
     * receives clicks on child charges, not on outer rows.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    init {
        // Both types use the same layout, which supplies tvPackageTitle and rlvLimitDiscount for
        // convert.
        addItemType(ChargeCardListEntity.LIMIT_DISCOUNT, R.layout.item_limit_discount)
        addItemType(ChargeCardListEntity.WEEK_MONTH_ACT, R.layout.item_limit_discount)
    }

    /**
     * Runs on every bind, including when a recycled row is rebound, so each setup method replaces
     * the inner layout manager and adapter instead of reusing them.
     */
    override fun convert(helper: BaseViewHolder?, item: ChargeCardListEntity?) {
        if (helper == null) return
        helper.setText(R.id.tvPackageTitle, item?.title)
        // A null item still reaches the setup methods, which then pass null charges to the child
        // adapter and count zero charges.
        val recyclerView = helper.getView<RecyclerView>(R.id.rlvLimitDiscount)
        when (helper.itemViewType) {
            ChargeCardListEntity.LIMIT_DISCOUNT -> { //超值秒杀
                setupLimitDiscount(recyclerView, item)
            }
            ChargeCardListEntity.WEEK_MONTH_ACT -> { //月卡、周卡
                setupWeekMonthAct(recyclerView, item)
            }
        }
    }

    private fun setupLimitDiscount(recyclerView: RecyclerView, item: ChargeCardListEntity?) {
        // Two columns per row, which is why the decoration choice below tests for more than two
        // charges.
        recyclerView.layoutManager = GridLayoutManager(mContext, 2)
        val adapter =
            object : BaseQuickAdapter<ChargeListEntity.Charge, BaseViewHolder>(R.layout.item_limit_discount_child,
                item?.charges) {
                override fun convert(helper: BaseViewHolder?, item: ChargeListEntity.Charge?) {
                    if (helper == null || item == null) return
                    val imgCharge = helper.getView<ImageView>(R.id.image_charge_pic)
                    val ivIcon = helper.getView<ImageView>(R.id.ivIcon)
                    val tvPrice = helper.getView<RMBTextView>(R.id.tvPrice)
                    ImageUtil.loadImg(imgCharge, item.androidBg)
                    when {
                        // An empty or null marketingPic hides the badge; otherwise the badge is
                        // shown, and it must be set visible again because a recycled view may have
                        // been hidden.
                        TextUtils.isEmpty(item.marketingPic) -> ivIcon.visibility = View.GONE
                        else -> {
                            ivIcon.visibility = View.VISIBLE
                            ImageUtil.loadImg(ivIcon, item.marketingPic)
                        }
                    }
                    helper.setText(R.id.tvCount, item.actBuyDesc)
                    // The amount is formatted to two decimals and inserted into the recharge_rmb
                    // string.
                    tvPrice.setCustomizeText(mContext.getString(R.string.recharge_rmb,
                        FormatUtils.getTwoDecimal(item.amount)))
                    // Each '#' in desc becomes a line break, so "a#b" shows as two lines.
                    helper.setText(R.id.tvDes, item.desc.replace("#", "\n"))
                    helper.setText(R.id.tvTitle, (item.coin + item.awardCoin).toString())
                }
            }
        recyclerView.adapter = adapter
        val count = item?.charges?.size ?: 0
        // With 3 charges the two-column grid has two rows and uses commonItem15; with 0, 1 or 2
        // charges, including null charges, it uses commonItemH18.
        if (count > 2) { //多于一行
            // Both decorations are removed before one is added, so a rebound view never stacks the
            // same decoration twice.
            recyclerView.removeItemDecoration(commonItem15)
            recyclerView.removeItemDecoration(commonItemH18)
            recyclerView.addItemDecoration(commonItem15)
        } else {
            recyclerView.removeItemDecoration(commonItemH18)
            recyclerView.removeItemDecoration(commonItem15)
            recyclerView.addItemDecoration(commonItemH18)
        }
        // The position passed on is the index within this row's charges, and adp is the child
        // adapter, not this outer adapter.
        adapter.setOnItemClickListener { adp, view, position ->
            itemClickListener?.onItemClick(adp, view, position)
        }
    }

    private fun setupWeekMonthAct(recyclerView: RecyclerView, item: ChargeCardListEntity?) {
        recyclerView.layoutManager = GridLayoutManager(mContext, 2)
        val adapter =
            object : BaseQuickAdapter<ChargeListEntity.Charge, BaseViewHolder>(R.layout.item_week_month_act_child,
                item?.charges) {
                override fun convert(helper: BaseViewHolder?, item: ChargeListEntity.Charge?) {
                    if (helper == null || item == null) return
                    val imgCharge = helper.getView<ImageView>(R.id.image_charge_pic)
                    val tvPrice = helper.getView<RMBTextView>(R.id.tvPrice)
                    ImageUtil.loadImg(imgCharge, item.androidBg)
                    // Type 1 shows "/周" and type 2 shows "/月". Any other type hides tvTime; in
                    // this adapter library, setGone(id, true) makes the view visible and false
                    // sets it to GONE.
                    when (item.carType) {
                        1 -> {
                            helper.setGone(R.id.tvTime, true)
                            helper.setText(R.id.tvTime, "/周")
                        }
                        2 -> {
                            helper.setGone(R.id.tvTime, true)
                            helper.setText(R.id.tvTime, "/月")
                        }
                        else -> helper.setGone(R.id.tvTime, false)
                    }
                    tvPrice.setCustomizeText(mContext.getString(R.string.recharge_rmb,
                        FormatUtils.getTwoDecimal(item.amount)))
                    helper.setText(R.id.tvDes, item.desc.replace("#", "\n"))
                    helper.setText(R.id.tvTitle, (item.coin + item.awardCoin).toString())
                }
            }
        recyclerView.adapter = adapter
        val count = item?.charges?.size ?: 0
        // Same two-row threshold and remove-then-add order as in setupLimitDiscount.
        if (count > 2) { //多于一行
            recyclerView.removeItemDecoration(commonItemH18)
            recyclerView.removeItemDecoration(commonItem15)
            recyclerView.addItemDecoration(commonItem15)
        } else {
            recyclerView.removeItemDecoration(commonItemH18)
            recyclerView.removeItemDecoration(commonItem15)
            recyclerView.addItemDecoration(commonItemH18)
        }
        adapter.setOnItemClickListener { adp, view, position ->
            itemClickListener?.onItemClick(adp, view, position)
        }
    }
}
