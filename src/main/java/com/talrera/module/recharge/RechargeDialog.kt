/*
 * Shows one recharge package as a payment dialog: its price and coin total, an optional coupon, a
 * choice of payment channel, and a clickable agreement link. onViewCreated wires the clicks, draws
 * the price, observes the view model's pay and coupon LiveData, and then asks for coupons. A
 * coupon response fills coupons and selects the first one. refreshPriceInfo recomputes the shown
 * price and coins from charge and selectCoupon. Tapping pay requests pay data, and onPayData hands
 * it to PayHelper. A successful payment is confirmed by query, which updates the shared balances;
 * a cancelled one is reported through cancelPay.
 */
package com.talrera.module.recharge

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.ExposedDialogFragment
import androidx.fragment.app.viewModels
import com.talrera.bean.BaseEntity
import com.talrera.bean.ChargeListEntity
import com.talrera.bean.CouponInfo
import com.talrera.bean.CouponListEntity
import com.talrera.bean.PayDataEntity
import com.talrera.constant.MyConstants
import com.talrera.module.QueryOrderBean
import com.talrera.module.app.App
import com.talrera.module.app.AppConfig
import com.talrera.module.app.MsgEvent
import com.talrera.module.coupon.CouponDialog
import com.talrera.module.main.AgreementWebActivity
import com.talrera.net.NetCallback
import com.talrera.util.APPUtils
import com.talrera.util.FormatUtils
import com.talrera.util.LogUtil
import com.talrera.util.PayHelper
import com.talrera.util.ToastUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.DialogOnlineRechargeBinding
import de.greenrobot.event.EventBus

class RechargeDialog : ExposedDialogFragment(), View.OnClickListener {
    /**
     * viewModels() scopes the model to this fragment; its couponLivaData feeds onCouponResult and
     * its payDataLivaData feeds onPayData.
     */
    val viewModel: ReChargeModel by viewModels()

    lateinit var inflate: DialogOnlineRechargeBinding
    /**
     * Set only in onCreate from the fragment arguments; if it is never set, onViewCreated wires
     * nothing.
     */
    lateinit var charge: ChargeListEntity.Charge
    /**
     * Null means no coupon is applied; requestPay sends its couponId and refreshPriceInfo reads
     * its type and extra.
     */
    var selectCoupon: CouponInfo? = null
    /**
     * Filled only by a successful coupon response; while empty, tapping the coupon row does
     * nothing.
     */
    val coupons: MutableList<CouponInfo> = ArrayList()

    /**
     * awardCoins is reset on every refreshPriceInfo; reduceRmb is written only for "discount"
     * coupons and is also printed in the price log.
     */
    var awardCoins = 0.0
    var reduceRmb = 0.0

    companion object {
        @JvmStatic
        fun newInstance(charge: ChargeListEntity.Charge): RechargeDialog {
            val args = Bundle()
            args.putSerializable("charge", charge)
            val fragment = RechargeDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Transparnet_dialog)
        arguments?.let {
            charge = it.getSerializable("charge") as ChargeListEntity.Charge
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every later method uses the binding kept in inflate, so none of them may run before this
        // point.
        inflate = DialogOnlineRechargeBinding.inflate(LayoutInflater.from(context))
        return inflate.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!this::charge.isInitialized) return
        val binding = inflate
        binding.llPay.setOnClickListener(this)
        binding.llCoupon.setOnClickListener(this)
        binding.llWxPay.setOnClickListener { v: View -> onWxSelected(binding, v) }
        binding.llAliPay.setOnClickListener { v: View -> onAliSelected(binding, v) }
        // Triggers onAliSelected, which makes Alipay the default channel.
        binding.llAliPay.performClick()
        APPUtils.handleWxCharPayShowAndHide(binding.llWxPay)
        binding.ivClose.setOnClickListener(this)
        //充值价格
        refreshPriceInfo()
        val resString = getString(R.string.recharge_protocol_normal_2)
        val ss = SpannableString(resString)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Disables the link for 3 seconds so that repeated taps cannot open several
                // agreement pages.
                widget.isEnabled = false
                widget.postDelayed({ enableWidget(widget) }, 3000)
                // With a network the remote recharge agreement opens; without one a page bundled
                // in the app assets is shown.
                if (APPUtils.isNetworkAvailable(context)) {
                    AgreementWebActivity.toWebView(context, AppConfig.Recharge_URL)
                } else {
                    AgreementWebActivity.toWebView(context, "file:///android_asset/www/privacy_protocol.html")
                }
                binding.tvRechargeTip.setHighlightColor(App.app.resources.getColor(R.color.transparent))
            }

            private fun enableWidget(widget: View) {
                widget.isEnabled = true
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(App.mContext, R.color.app_text_pink)
                ds.isUnderlineText = false
            }
        }
        val subContent = context?.getString(R.string.recharge_protocol) ?: ""
        // Only the protocol phrase inside the full tip text gets the clickable span.
        val start = resString.indexOf(subContent)
        ss.setSpan(clickableSpan, start, start + subContent.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        binding.tvRechargeTip.text = ss
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        binding.tvRechargeTip.movementMethod = LinkMovementMethod.getInstance()

        viewModel.payDataLivaData.observe(this) {
            onPayData(this, it)
        }
        observeCouponData()
        // Requests the coupons for this package; the answer arrives through the observer
        // registered just above.
        requestCoupon(charge.chargeId.toString())
    }

    private fun cancelPay(mOrderId: String) {
        // The result reaches onCancelPayResult, which takes no action.
        App.retrofit.create(IReChargeModel::class.java).cancelPay(mOrderId).enqueue(NetCallback { entity, code -> onCancelPayResult(entity, code) })
    }

    // The result of cancelling a payment is ignored
    private fun onCancelPayResult(entity: BaseEntity<*>?, code: Int) {

    }

    private fun requestCoupon(id: String) {
        viewModel.requestCoupon(id)
    }

    private fun observeCouponData() {
        viewModel.couponLivaData.observe(this) {
            onCouponResult(this, it)
        }
    }

    private fun onCouponResult(dialog: RechargeDialog, responseBean: BaseEntity<*>?) {
        if (responseBean == null) return
        // Code 0 is success, 1001 shows the message and closes the dialog, and any other code only
        // shows the message.
        when (responseBean.code) {
            0 -> {
                //查询成功
                if (responseBean.data == null || (responseBean.data as CouponListEntity).couponList == null || (responseBean.data as CouponListEntity).couponList.isEmpty()) {
                    // With no usable coupon only the tip changes; selectCoupon and the price stay
                    // as they were.
                    dialog.inflate.couponTip.setText("无可用优惠券")
                } else {
                    // The list is appended to, and its first entry is then marked select and
                    // applied, so the first coupon is the default.
                    dialog.coupons.addAll((responseBean.data as CouponListEntity).couponList)
                    dialog.coupons[0].select = true
                    dialog.selectCoupon = dialog.coupons[0]
                    dialog.showCouponTip(dialog.coupons[0])
                }
            }

            1001 -> {
                ToastUtil.showToast(dialog.context, responseBean.msg)
                dialog.dismissAllowingStateLoss()
            }

            else -> {
                ToastUtil.showToast(dialog.context, responseBean.msg)
            }
        }
    }

    private fun enableView(view: View?) {
        view?.isEnabled = true
    }

    /**
     * The two select icons are kept mutually exclusive; onClick reads ivWxSelect.isActivated to
     * choose the pay channel.
     */
    private fun onWxSelected(binding: DialogOnlineRechargeBinding, view: View) {
        binding.ivWxSelect.isActivated = true
        binding.ivZfbSelect.isActivated = false
    }

    private fun query(mOrderId: String) {
        // The loading progress shown here is dismissed, together with this dialog, by each of the
        // three callbacks.
        showLoadingProgress()
        APPUtils.queryOrder(mOrderId, -100, inflate.ivClose, object : APPUtils.QueryOrderListener {

            override fun querySuccess(data: QueryOrderBean?) {
                dismissAllowingStateLoss()
                dismissLoadingProgress()
                if (data != null) {
                    // On success the new gold and silver balances are written as strings into the
                    // shared MyConstants.myInfoEntity, and MsgEvent codes 1012 and 1014 are then
                    // posted on EventBus.
                    MyConstants.myInfoEntity.goldCoins = data.data.coin.toString()
                    MyConstants.myInfoEntity.silverCoin = (data.data.silver).toString()
                    EventBus.getDefault().post(MsgEvent.obtain(1012))
                    EventBus.getDefault().post(MsgEvent.obtain(1014))
                }
            }

            override fun queryFail(msg: String?) {
                dismissAllowingStateLoss()
                dismissLoadingProgress()
                ToastUtil.showToast(activity, msg)
            }

            override fun queryErrorCode(errCode: Int, result: String?) {
                dismissAllowingStateLoss()
                dismissLoadingProgress()
            }
        })
    }

    private fun onAliSelected(binding: DialogOnlineRechargeBinding, view: View) {
        binding.ivWxSelect.isActivated = false
        binding.ivZfbSelect.isActivated = true
    }

    private fun onPayData(dialog: RechargeDialog, it: BaseEntity<*>?) {
        if (it == null) return
        when (it.code) {
            0 -> {
                val t = (it.data as PayDataEntity).sign
                // The channel is read from the sign: a case-sensitive prefix "alipay_sdk" gives
                // 200, and anything else, including a null sign, gives 100; for example
                // "alipay_sdk=..." gives 200.
                val payType = if (t?.startsWith("alipay_sdk", false) == true) 200 else 100
                PayHelper.getInstance(dialog.activity as AppCompatActivity?).pay(it.data as PayDataEntity?, payType).setOnPayResult(object : PayHelper.OnPayResult {
                    // A successful payment is confirmed with an order query; a cancel shows a
                    // toast and reports the order through cancelPay.
                    override fun onSuccess(mOrderId: String) {
                        dialog.query(mOrderId)
                    }

                    override fun onCancel(mOrderId: String) {
                        ToastUtil.showToast(dialog.activity, "支付取消")
                        dialog.cancelPay(mOrderId)
                    }
                })
            }

            else -> {
                ToastUtil.showToast(dialog.context, it.msg)
            }
        }
    }

    private fun requestPay(chargeId: String, payChannel: Int) {
        // couponId is null when no coupon is selected.
        viewModel.requestPayData(chargeId, payChannel, selectCoupon?.couponId, "")
    }


    private fun refreshPriceInfo() {
        val binding = inflate
        val charge = charge
        // amount and reduceRmb * 100 are in the same unit, so amount 600 with a coupon extra of
        // "1.5" gives 600 - 150 = 450; toInt drops any fraction.
        var finalPayPrice = charge.amount
        awardCoins = 0.0
        if (selectCoupon != null) {
            // A "discount" coupon lowers the price, a "charge" coupon adds bonus coins, and any
            // other type changes nothing.
            if (TextUtils.equals(selectCoupon?.type, "discount")) {
                //优惠券优惠的是金额
                reduceRmb = selectCoupon!!.extra.toDouble()//扣减的人民币金额
                finalPayPrice = (charge.amount - reduceRmb * 100).toInt()
            } else if (TextUtils.equals(selectCoupon?.type, "charge")) {
                //优惠券优惠的是金币
                awardCoins = selectCoupon?.extra?.toDouble() ?: 0.0//赠送的金币
            }
        }
        binding.tvAmount.setCustomizeText(getString(R.string.buy_pay_amount2, FormatUtils.getTwoDecimal(finalPayPrice).toString()))
        // The coin total is the base coins plus the coupon bonus plus the package award,
        // truncated; for example 100 + 20 + 10.0 shows 130.
        binding.tvGold.text = "${(charge.coin + awardCoins + charge.awardCoin).toInt()}金币"

        LogUtil.i("充值支付弹窗：充值${charge.amount}元购买${charge.coin}金币，减${reduceRmb}元，送${charge.awardCoin}金币，优惠券：${awardCoins}", true)
    }

    private fun showCouponTip(info: CouponInfo?) {
        val binding = inflate
        binding.couponTip.setText(info?.couponName.toString())
        refreshPriceInfo()
    }

    override fun onClick(v: View?) {
        // Each clicked view is disabled for 2 seconds to block double taps, such as sending two
        // pay requests.
        v?.isEnabled = false
        v?.postDelayed({ enableView(v) }, 2000)
        val binding = inflate
        if (v == binding.llPay) {
            //支付
            if (binding.ivWxSelect.isActivated) {
                // Channel 3 is sent when WeChat is selected and channel 2 otherwise, which means
                // Alipay.
                requestPay(charge.chargeId.toString(), 3)
            } else {
                requestPay(charge.chargeId.toString(), 2)
            }
        } else if (v == binding.llCoupon) {
            //优惠券
            if (coupons.isEmpty()) return
            // CouponDialog receives the price, the base coin total (coin plus awardCoin) and the
            // same coupon list.
            val dialog = CouponDialog.newInstance(CouponDialog.CouponParameter((charge.amount), (charge.coin.toDouble() + charge.awardCoin), coupons))
            dialog.selectItemData = object : CouponDialog.SelectItemData {
                override fun selectData(info: CouponInfo?) {
                    selectCoupon = info
                    // Clearing the coupon blanks the tip and recomputes the price; choosing one
                    // shows its name and recomputes the price through showCouponTip.
                    if (info == null) {
                        binding.couponTip.text = ""
                        refreshPriceInfo()
                    } else {
                        showCouponTip(selectCoupon)
                    }
                }
            }
            // The coupon dialog is shown allowing state loss, with an empty tag.
            dialog.showAllowingLoss(activity?.supportFragmentManager, "")
        } else if (v == binding.ivClose) {
            dismissAllowingStateLoss()
        }
    }
}
