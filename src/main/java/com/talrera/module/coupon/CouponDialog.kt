/*
 * Shows a full-screen dialog where the user picks at most one coupon for a recharge and sees the
 * resulting price and coin count. newInstance stores a CouponParameter, and onCreate reads it back
 * and takes the first flagged coupon as the starting choice. Each list tap toggles the select
 * flags, updates select and calls refreshAmount. Confirming hands the current choice, or null, to
 * selectItemData before the dialog closes.
 */
package com.talrera.module.coupon

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.ExposedDialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.bean.CouponInfo
import com.talrera.module.recharge.ReChargeModel
import com.talrera.util.APPUtils
import com.talrera.util.FormatUtils
import com.talrera.util.LogUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.DialogCouponBinding
import java.io.Serializable

/**
 * 优惠券选择弹窗
 */
class CouponDialog : ExposedDialogFragment(), View.OnClickListener {

    companion object {

        /**
         * Stores the parameter under "info", the only key onCreate reads, so a dialog built any
         * other way leaves info unset.
         */
        @JvmStatic
        fun newInstance(info: CouponParameter): CouponDialog {
            val args = Bundle()
            args.putSerializable("info", info)
            val fragment = CouponDialog()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var inflate: DialogCouponBinding

    lateinit var info: CouponParameter

    /**
     * Current coupon or null; the item click handler keeps it in step with the coupons' select
     * flags.
     */
    var select: CouponInfo? = null

    val viewModel by viewModels<ReChargeModel>()

    lateinit var adapter: BaseQuickAdapter<CouponInfo, BaseViewHolder>

    /**
     * 选择回调
     */
    var selectItemData: SelectItemData? = null


    /**
     * Called on confirm; data is null when no coupon is chosen.
     */
    interface SelectItemData {
        fun selectData(data: CouponInfo?)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog)
        arguments?.let {

            // info is lateinit and set only here, yet onViewCreated and refreshAmount read it
            // unconditionally.
            info = it.getSerializable("info") as CouponParameter
            for (coupon in info.coupons) {
                if (coupon.select) {
                    select = coupon
                    break
                }
            }

        } ?: return
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        inflate = DialogCouponBinding.inflate(LayoutInflater.from(context))
        return inflate.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(inflate) {

            ivClose.setOnClickListener(this@CouponDialog)
            llOk.setOnClickListener(this@CouponDialog)

            // Top显示充值金额和金币数量
            tvAmount.setCustomizeText(getString(R.string.yuan, "${FormatUtils.getTwoDecimal(info.rmb)}"))
            tvGold.text = "${info.gold}金币"

            // 按当前选中的优惠券刷新显示
            refreshAmount()

            // 列表展示
            rvListCoupon.layoutManager = LinearLayoutManager(context)
            adapter = object :
                BaseQuickAdapter<CouponInfo, BaseViewHolder>(R.layout.item_coupon, info.coupons) {
                override fun convert(helper: BaseViewHolder?, item: CouponInfo?) {
                    helper ?: return

                    // vBlock is hidden only on the first row, and this runs before the null check,
                    // so it also applies when item is null.
                    helper.setGone(R.id.vBlock, helper.adapterPosition == 0)
                    item ?: return
                    helper.getView<ImageView>(R.id.ivSelectCoupon).isActivated = item.select
                    // Type "discount" shows a spend-and-reduce line; every other type shows a
                    // gift-coins line, with extra formatted by subZeroAndDot.
                    val text = if (TextUtils.equals(item.type, "discount")) {
                        "${item.couponName}：单笔充值满${item.condition}元减${item.extra}元"
                    } else {
                        "${item.couponName}：单笔充值满${item.condition}元赠${APPUtils.subZeroAndDot(
                            item.extra
                        )}币"
                    }
                    helper.setText(R.id.tvContent, text)
                }
            }
            rvListCoupon.adapter = adapter

            adapter.setOnItemClickListener { _, _, position ->

                val item = adapter.data[position]

                // Tapping the chosen coupon deselects it; tapping another selects it, and the loop
                // clears every other flag, so at most one flag stays set.
                item.select = !item.select
                for (coupon in adapter.data) {
                    if (coupon != item) {
                        coupon.select = false
                    }
                }

                if (item.select) {
                    select = item
                } else {
                    select = null
                }

                refreshAmount()

                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 刷新金额、金币数
     */
    private fun refreshAmount() {
        with(inflate) {
            var amount = info.rmb // 充值金额RMB，成分，单位分
            var goldAmount = info.gold // 金币
            var reduceAmount = 0.00 // 减免金额
            var extraGoldAmount = 0.00 // 赠送的金币
            val selected = selectedCoupon()
            if (selected != null) {
                if (TextUtils.equals(selected.type, "discount")) {
                    reduceAmount = selected.extra.toDouble()
                    // rmb is in cents while extra is in yuan, hence the factor 100: rmb 5000 with
                    // extra "10" gives 5000 - 1000 = 4000, truncated to Int.
                    amount = (info.rmb - 100 * reduceAmount).toInt()
                } else if (TextUtils.equals(selected.type, "charge")) {
                    // A "charge" coupon leaves the price alone and adds extra as bonus coins; a
                    // coupon of any other type changes neither value.
                    extraGoldAmount = selected.extra?.toDouble() ?: 0.0
                }
            }
            tvAmount.setCustomizeText(getString(R.string.yuan, "${FormatUtils.getTwoDecimal(amount)}"))
            // Coins are summed as doubles and then truncated, so gold 100.0 with a bonus of 20.0
            // shows 120金币.
            tvGold.text = "${(goldAmount + extraGoldAmount).toInt()}金币"

            // info.rmb / 100 is integer division, so the logged yuan drops the cents: 5050 logs as
            // 50.
            val text =
                "优惠券选择弹窗：充值${info.rmb / 100}元购买${info.gold}金币，减$reduceAmount" + "元，送${extraGoldAmount}金币"
            LogUtil.i(text, true)
        }
    }

    private fun selectedCoupon(): CouponInfo? {
        return select
    }


    override fun onClick(v: View?) {
        // The tapped view stays disabled for 2000 ms, so repeated taps cannot run its action
        // twice.
        v?.isEnabled = false
        v?.postDelayed({ enableView(v) }, 2000)
        with(inflate) {
            when (v) {
                ivClose -> {
                    dismissAllowingStateLoss()
                }

                llOk -> {
                    // The choice, possibly null, reaches the caller only if selectItemData was
                    // set; the dialog then closes even if its state is already saved.
                    selectItemData?.selectData(selectedCoupon())
                    dismissAllowingStateLoss()
                }
            }
        }

    }

    private fun enableView(view: View) {
        view.isEnabled = true
    }

    /**
     * 优惠券参数
     */
    data class CouponParameter(val rmb: Int, val gold: Double, val coupons: List<CouponInfo>) : Serializable


}
