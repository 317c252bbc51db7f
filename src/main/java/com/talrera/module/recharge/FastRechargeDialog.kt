/*
 * A dialog fragment that lists recharge packages in a three-column grid, lets the user pick one
 * package and either WeChat or Alipay, and starts the payment. The newInstance arguments set
 * renewal and gameId. These pick which list request is made and are passed into the order request.
 * The ViewModel's two LiveData streams feed the grid and then the pay step. Payment outcomes come
 * back through a PayHelper callback or through EventBus messages 1016 and 1017, and both paths end
 * in cancelOrder or query. When renewal is "1" it posts 1015 "stop" when the user pays and "start"
 * when the payment is cancelled or succeeds.
 */
package com.talrera.module.recharge

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.ExposedDialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.bean.BaseEntity
import com.talrera.bean.ChargeListEntity
import com.talrera.bean.PayDataEntity
import com.talrera.constant.MyConstants
import com.talrera.module.QueryOrderBean
import com.talrera.module.TransparentActivity
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.common.CommonItemDecoration
import com.talrera.module.control.CarControlActivity
import com.talrera.module.control.WatchActivity
import com.talrera.util.APPUtils
import com.talrera.util.FormatKotlinUtils
import com.talrera.util.FormatUtils
import com.talrera.util.LogUtil
import com.talrera.util.PayHelper
import com.talrera.util.ToastUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.DialogFastRechargeBinding
import de.greenrobot.event.EventBus
import kotlin.jvm.JvmStatic

/**
 * Also registered as an EventBus subscriber, from onCreate until onDestroy, so onEventMainThread
 * can receive payment messages while the dialog exists.
 */
class FastRechargeDialog : ExposedDialogFragment(), View.OnClickListener {

    private val viewModel: ReChargeModel by viewModels()
    lateinit var inflate: DialogFastRechargeBinding
    lateinit var adapter: BaseQuickAdapter<ChargeListEntity.Charge, BaseViewHolder>
    /**
     * Set only inside the adapter's convert when an item whose select flag is true is bound, so it
     * stays null until the user taps a package; onClick refuses to pay while it is null.
     */
    private var selectedCharge: ChargeListEntity.Charge? = null
    /**
     * Holds the integer argument as text, e.g. "0" or "1"; if no arguments were given it stays
     * empty, which sends loadCharges down the gameId branch and skips every 1015 post.
     */
    private var renewal = ""
    private var gameId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置样式
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogStyle)
        // Paired with the unregister in onDestroy; greenrobot EventBus finds onEventMainThread by
        // its name and calls it on the main thread.
        EventBus.getDefault().register(this)
        if (arguments != null) {
            // getInt falls back to 0 when the key is missing, so newInstance(1, "g") gives renewal
            // "1" and a bundle without the key gives "0".
            val renewalInt = arguments?.getInt("renewal", 0)
            renewal = renewalInt.toString()
            gameId = arguments?.getString("gameId", "").toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without the container; every later use of inflate depends on
        // this having run, because it is lateinit.
        inflate = DialogFastRechargeBinding.inflate(LayoutInflater.from(context))
        return inflate.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun onEventMainThread(msg: MsgEvent?) {
        if (msg != null) {
            // msg.obj carries the order number, which is turned into a String for both query and
            // cancelOrder.
            if (msg.what == 1016) {
                query(msg.obj.toString())
            } else if (msg.what == 1017) {
                cancelOrder(msg.obj.toString())
                // A cancelled payment restarts the countdown that onClick stopped with 1015 "stop"
                // before paying.
                if (TextUtils.equals(renewal, "1")) {
                    LogUtil.i("快速充值弹窗：取消充值，start 倒计时", true)
                    EventBus.getDefault().post(MsgEvent.obtain(1015, "start"))
                }
            }
        }
    }

    private fun cancelOrder(orderNo: String) {
        LogUtil.i("快速充值弹窗：用户取消支付，orderId:$orderNo", true)
        viewModel.cancelPay(orderNo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inflate.llWxPay.setOnClickListener {
            selectWxPay(inflate, it)
        }

        inflate.llAliPay.setOnClickListener {
            selectAliPay(inflate, it)
        }
        //默认支付宝
        inflate.llAliPay.performClick()

        inflate.llPay.setOnClickListener(this)
        inflate.ivClose.setOnClickListener(this)
        APPUtils.handleWxCharPayShowAndHide(inflate.llWxPay)

        //处理充值协议文案
        val protocolString = getString(R.string.recharge_protocol_normal_2)
        context?.let { FormatKotlinUtils.setFastProtocol(it, inflate.tvTip, protocolString) }

        inflate.rvRecharge.layoutManager = GridLayoutManager(context, 3)
        adapter = object : BaseQuickAdapter<ChargeListEntity.Charge, BaseViewHolder>(
            R.layout.item_recharge_fast,
            mutableListOf<ChargeListEntity.Charge>()
        ) {
            // Besides drawing the row, binding a selected item stores it in selectedCharge, so the
            // chosen package is only known after the list is redrawn.
            override fun convert(helper: BaseViewHolder?, item: ChargeListEntity.Charge?) {
                if (helper != null && item != null) {
                    helper.setText(R.id.tvCoin, item.coin.toString() + "金币")
                    helper.setText(R.id.tvMoney, "¥" + FormatUtils.pointToYuan(item.amount))
                    if (item.select) {
                        selectedCharge = item
                        helper.itemView.isSelected = true
                        helper.setTextColor(R.id.tvCoin, ContextCompat.getColor(App.mContext, R.color.item_fast_charge_item_selected_color))
                        helper.setTextColor(R.id.tvMoney, ContextCompat.getColor(App.mContext, R.color.item_fast_charge_item_money_selected_color))
                    } else {
                        helper.itemView.isSelected = false
                        helper.setTextColor(R.id.tvCoin, ContextCompat.getColor(App.mContext, R.color.item_fast_charge_coin_text_color))
                        helper.setTextColor(R.id.tvMoney, ContextCompat.getColor(App.mContext, R.color.item_fast_charge_money_text_color))
                    }
                }
            }
        }
        inflate.rvRecharge.adapter = adapter
        //item点击
        adapter.setOnItemClickListener { adapter, view, position ->
            onChargeSelected(adapter, view, position)
        }
        //设置列表间距
        inflate.rvRecharge.addItemDecoration(
            CommonItemDecoration(
                App.dip2px(12f),
                App.dip2px(12f)
            )
        )

        observePayData()
        //请求快速充值数据
        loadCharges()
    }

    private fun loadCharges() {
        // The observer uses the fragment as lifecycle owner and is attached before the request
        // starts, so the response reaches onChargeListReceived.
        viewModel.chargeListLivaData.observe(this, Observer {
            onChargeListReceived(it)
        })

        // Only "0" uses the request without arguments; "1", or an empty renewal, asks for the list
        // tied to gameId.
        if (renewal == "0") {
            viewModel.requestFastRecharge()
        } else {
            viewModel.requestFastRecharge(gameId)
        }
    }

    private fun onChargeListReceived(it: BaseEntity<ChargeListEntity>?) {
        if (it != null) {
            if (it.code == 0) {
                // Code 0 replaces the whole grid with the server list; any other code only shows
                // msg, and a null response is ignored.
                adapter.setNewData(it.data!!.chargeList)
            } else {
                ToastUtil.showToast(context, it.msg)
            }
        }
    }

    private fun onChargeSelected(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val selectItem = adapter.data[position]
        // Single selection: every item's flag is recomputed so only items equal to the tapped one
        // stay selected.
        for (item in adapter.data as MutableList<ChargeListEntity.Charge>) {
            item.select = (item == selectItem)
        }
        // Redrawing every row lets convert recolour the items and update selectedCharge.
        adapter.notifyDataSetChanged()
    }

    //选择微信支付view处理
    private fun selectWxPay(inflate: DialogFastRechargeBinding, view: View) {
        // The isActivated flags of the two indicators are the only record of the payment method;
        // onClick reads ivWxSelect to choose 3 or 2.
        inflate.ivWxSelect.isActivated = true
        inflate.ivZfbSelect.isActivated = false
    }

    //选择支付宝支付view处理
    private fun selectAliPay(inflate: DialogFastRechargeBinding, view: View?) {
        inflate.ivWxSelect.isActivated = false
        inflate.ivZfbSelect.isActivated = true
    }

    override fun onClick(view: View?) {
        if (view == inflate.llPay) {
            if (selectedCharge == null) {
                ToastUtil.showToast(context, "请选择充值金额")
                return
            }
            //调用支付
            when {
                // A WatchActivity host makes the order request itself and the dialog closes at
                // once, so payDataLivaData and the 1015 "stop" post are not used on this path.
                activity is WatchActivity -> {
                    //微信支付
                    if (inflate.ivWxSelect.isActivated) {
                        (activity as WatchActivity).requestPayData(
                            selectedCharge!!.chargeId.toString(),
                            3
                        )
                    } else {
                        //支付宝支付
                        (activity as WatchActivity).requestPayData(
                            selectedCharge!!.chargeId.toString(),
                            2
                        )
                    }
                    dismissAllowingStateLoss()
                }
                else -> {
                    //微信支付
                    if (inflate.ivWxSelect.isActivated) {
                        // Other hosts order through the ViewModel; the dialog stays open and the
                        // reply arrives in onPayDataReceived.
                        requestPay(selectedCharge!!.chargeId.toString(), 3, renewal, gameId)
                    } else {
                        //支付宝支付
                        requestPay(selectedCharge!!.chargeId.toString(), 2, renewal, gameId)
                    }

                    // This "stop" is balanced by a "start" from the cancel handler in
                    // onEventMainThread or from a successful query.
                    if (TextUtils.equals(renewal, "1")) {
                        LogUtil.i("快速充值弹窗：充值金币，stop 倒计时", true)
                        EventBus.getDefault()
                            .post(MsgEvent.obtain(1015, "stop"))
                    }
                }
            }
        } else if (view == inflate.ivClose) {
            dismissAllowingStateLoss()
        }
    }

    private fun requestPay(chargeId: String, payFrom: Int, renewal: String, gameId: String) {
        // No coupon is applied from this dialog, so couponId is always passed as null.
        viewModel.requestPayData(chargeId, payFrom, null, renewal, gameId)
    }

    private fun observePayData() {
        viewModel.payDataLivaData.observe(this, Observer {
            onPayDataReceived(it)
        })
    }

    private fun onPayDataReceived(it: BaseEntity<PayDataEntity>?) {
        if (it != null) {
            if (it.code == 0) {
                // payApp is 100 by default and becomes 200 only when the signed payload begins
                // with "alipay_sdk"; the value is handed unchanged to TransparentActivity or
                // PayHelper.
                var payApp = 100
                if (it.data?.sign?.startsWith("alipay_sdk") == true) {
                    payApp = 200
                }
                // A CarControlActivity host runs the payment in TransparentActivity with request
                // 1006, so no result callback is attached here.
                if (this@FastRechargeDialog.activity is CarControlActivity) {
                    LogUtil.i("快速充值弹窗：获取到支付数据，调用支付中...", true)
                    activity?.let { act -> TransparentActivity.start(act, 1006, TransparentActivity.Paramenter(it.data, payApp, true)) }
                } else {
                    // The callback sends a cancelled order to cancelOrder and a successful one to
                    // query; the host activity must be an AppCompatActivity for this cast.
                    PayHelper.getInstance(this@FastRechargeDialog.activity as AppCompatActivity)
                        .pay(it.data, payApp)
                        .setOnPayResult(object : PayHelper.OnPayResult {
                            override fun onCancel(mOrderId: String) {
                                cancelOrder(mOrderId)
                            }

                            override fun onSuccess(mOrderId: String) {
                                query(mOrderId)
                            }
                        })
                }
            } else {
                ToastUtil.showToast(context, it.msg)
            }
        }
    }

    private fun query(orderId: String) {
        // Each of the three listener outcomes closes the dialog; only a non-null success result
        // also updates balances and events.
        APPUtils.queryOrder(orderId, -100, inflate.ivClose,
            object : APPUtils.QueryOrderListener {
                override fun querySuccess(result: QueryOrderBean?) {
                    if (null != result) {
                        // Coin and silver counts are written as strings into the shared
                        // MyConstants.myInfoEntity before 1012 is posted.
                        MyConstants.myInfoEntity.goldCoins = result.data.coin.toString()
                        MyConstants.myInfoEntity.silverCoin = result.data.silver.toString()
                        EventBus.getDefault().post(MsgEvent.obtain(1012))

                        if (TextUtils.equals(renewal, "1")) {
                            LogUtil.i("快速充值弹窗：充值成功，start 倒计时", true)
                            EventBus.getDefault().post(
                                MsgEvent.obtain(
                                    1015,
                                    "start"
                                )
                            )
                        }
                    }
                    dismissAllowingStateLoss()
                }

                override fun queryFail(msg: String?) {
                    dismissAllowingStateLoss()
                }

                override fun queryErrorCode(code: Int, msg: String?) {
                    dismissAllowingStateLoss()
                }
            })
    }

    companion object {
        @JvmStatic
        fun newInstance(renewal: Int, gameId: String): FastRechargeDialog {
            val fragment = FastRechargeDialog()
            val bundle = Bundle()
            bundle.putInt("renewal", renewal)
            bundle.putString("gameId", gameId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
