/*
 * Shows an in-game recharge dialog that lists coin packages in a three-column grid, lets the user
 * pick one and a payment method, and requests payment data from ReChargeModel. When type is 1, a
 * countdown runs, and either timing out or pressing close asks the model to cancel the hold on
 * gameId; for other types, close simply dismisses the dialog. Payment data from the model is
 * handed to TransparentActivity with pay type 200 or 100. pay() then either runs the Alipay SDK on
 * a worker thread, whose result reaches a main-looper handler, or starts a mini-program payment. A
 * successful payment ends in query(), which updates coin balances, posts events and dismisses; the
 * EventBus registration made in onCreate and removed in onDestroy is what lets the two
 * onEventMainThread handlers receive events.
 */
package com.talrera.module.recharge

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.ExposedDialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.bean.ChargeListEntity
import com.talrera.bean.EventTypes
import com.talrera.bean.PayDataEntity
import com.talrera.bean.PayResult
import com.talrera.constant.MyConstants
import com.talrera.module.QueryOrderBean
import com.talrera.module.TransparentActivity
import com.talrera.module.app.App
import com.talrera.module.app.AppConfig
import com.talrera.module.app.MsgEvent
import com.talrera.module.common.CommonItemDecoration
import com.talrera.module.main.AgreementWebActivity
import com.talrera.module.main.fragment.MainFragment
import com.talrera.util.APPUtils
import com.talrera.util.FormatUtils
import com.talrera.util.LogUtil
import com.talrera.util.ToastUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.DialogDriveRechargeBinding

import de.greenrobot.event.EventBus

import java.io.Serializable

/**
 * 游戏中充值弹窗
 */
@Suppress("SameParameterValue")
class DriveRechargeDialog : ExposedDialogFragment(), View.OnClickListener {

    /**
     * Countdown is passed in seconds and converted to milliseconds in onCreate.
     */
    companion object {
        /**
         * 游戏中充值
         * @param type 类型：1：霸机充值；其他：快速充值
         * @param gameId 游戏id
         * @param countdown 倒计时(s)
         */
        @JvmStatic
        fun newInstance(type: Int, gameId: String = "", countdown: Long): DriveRechargeDialog {
            // onCreate reads these back under the same keys, so a dialog recreated by the
            // framework gets the same values from its arguments.
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("gameId", gameId)
            bundle.putLong("countdown", countdown)
            val dialog = DriveRechargeDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    lateinit var inflate: DialogDriveRechargeBinding
    private val viewModel: ReChargeModel by viewModels()
    /**
     * convert() assigns this from whichever item has select set while it binds that row, so it
     * stays null until a selected item is bound.
     */
    private var selectedCharge: ChargeListEntity.Charge? = null
    lateinit var adapter: BaseQuickAdapter<ChargeListEntity.Charge, BaseViewHolder>
    /**
     * Created only when type is 1; cancelled on destroy, after a successful cancel-hold response
     * and after a successful order query for type 1.
     */
    private var countDownTimer: CountDownTimer? = null
    var type = 0 // 类型：1：霸机充值；其他：快速充值
    var gameId = "" // 游戏id
    /**
     * For example, a countdown argument of 45 becomes 45000; zero or a negative value keeps this
     * 30000 default.
     */
    private var countdown: Long = 30000 // 倒计时(ms)
    /**
     * Assigned in pay() from orderNo, or from orderId when orderNo is empty, and read by query()
     * once a payment reports success; empty until pay() runs.
     */
    private var orderId: String = ""
    var dialogTitle: String = ""
    /**
     * onSuccess is called only for type 1 after a successful order query; onCancel is called when
     * event 2001 arrives.
     */
    var onResultCall: OnResultCall? = null

    data class Parameter(val type: Int, val gameId: String) : Serializable

    interface OnResultCall {
        fun onSuccess()
        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DampeningDialog)
        // Paired with unregister in onDestroy; both onEventMainThread methods receive events only
        // between the two calls.
        EventBus.getDefault().register(this)
        arguments?.let {
            type = it.getInt("type")
            gameId = it.getString("gameId", "")
            val countdownTime = it.getLong("countdown")
            if (countdownTime > 0) {
                countdown = countdownTime * 1000
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so container is ignored and the dialog window supplies the
        // layout.
        inflate = DialogDriveRechargeBinding.inflate(LayoutInflater.from(context))
        return inflate.root
    }

    override fun onDestroy() {
        // Cancelling before teardown stops onFinish from sending a cancel-hold request after the
        // dialog is gone.
        countDownTimer?.cancel()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.i("游戏中充值弹窗：显示游戏中弹窗,type=${if (type == 1) "霸机充值" else "快速充值"}", true)
        inflate.ivClose.setOnClickListener(this)
        inflate.tvAli.setOnClickListener(this)
        // 微信充值
        inflate.llWxPay.setOnClickListener {
            inflate.ivWxSelect.isActivated = true
            inflate.ivZfbSelect.isActivated = false
        }
        // 支付宝充值
        inflate.llAliPay.setOnClickListener {
            inflate.ivWxSelect.isActivated = false
            inflate.ivZfbSelect.isActivated = true
        }
        // Alipay is selected by default before the WeChat row's visibility is decided.
        inflate.llAliPay.performClick()
        // 判断是否显示微信充值入口
        APPUtils.handleWxCharPayShowAndHide(inflate.llWxPay)
        inflate.rvRecharge.layoutManager = GridLayoutManager(context, 3)
        // Starts empty; observeChargeList fills it through setNewData.
        adapter =
            object : BaseQuickAdapter<ChargeListEntity.Charge, BaseViewHolder>(R.layout.item_renew, mutableListOf()) {
                override fun convert(holder: BaseViewHolder?, charge: ChargeListEntity.Charge?) {
                    holder ?: return
                    if (charge != null) {
                        holder.setText(R.id.tvGold, "${charge.coin}金币")
                        holder.setText(R.id.tvCost, "¥" + FormatUtils.pointToYuan(charge.amount))

                        // Rebinding is what moves selectedCharge, because the select flag drives
                        // both the highlight colours and this assignment.
                        if (charge.select) {
                            selectedCharge = charge
                            holder.itemView.isSelected = true
                            holder.setTextColor(R.id.tvGold, ContextCompat.getColor(App.mContext, R.color.black_333333))
                            holder.setTextColor(R.id.tvCost, ContextCompat.getColor(App.mContext, R.color.red_ff4b4b))
                        } else {
                            holder.itemView.isSelected = false
                            holder.setTextColor(R.id.tvGold, ContextCompat.getColor(App.mContext, R.color.gray_757575))
                            holder.setTextColor(R.id.tvCost, ContextCompat.getColor(App.mContext, R.color.gray_999999))
                        }

                    }
                }
            }
        inflate.rvRecharge.adapter = adapter
        inflate.rvRecharge.addItemDecoration(
            CommonItemDecoration(
                App.dip2px(12F), App.dip2px(12F)
            )
        )
        // Sets select true only on entries equal to the tapped one, then rebinds every row so
        // convert() updates selectedCharge and the colours.
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position]
            @Suppress("UNCHECKED_CAST")
            for (data in (adapter.data as MutableList<ChargeListEntity.Charge>)) {
                data.select = data == item
            }
            adapter.notifyDataSetChanged()
        }
        // The protocol string is the part made clickable inside the longer policy text.
        val privacyProtocol = getString(R.string.recharge_protocol)
        val privacyPolicy = getString(R.string.recharge_protocol_normal_2)
        if (type == 1) {
            dialogTitle = "霸机充值"
            inflate.tvRechargeName.text = "霸机充值"
            // 倒计时
            countDownTimer = object : CountDownTimer(countdown, 1000) {
                // 计时过程
                override fun onTick(millisUntilFinished: Long) {
                    val countdownTime =
                        millisUntilFinished / 1000
                    inflate.tvRechargeCountdown.text = "${countdownTime}s"
                }

                // 计时完毕时触发
                override fun onFinish() {
                    // Timing out sends the same cancel-hold request as pressing close.
                    LogUtil.i("${dialogTitle}弹窗：超时取消霸机", true)
                    cancelOverlord(gameId)
                }
            }
            countDownTimer?.start()
        } else {
            dialogTitle = "快速充值"
            inflate.tvRechargeName.text = "快速充值"
            inflate.tvRechargeCountdown.visibility = View.GONE
        }
        val spannableString = SpannableString(privacyPolicy)
        val clickableSpan: ClickableSpan = @SuppressLint("ResourceAsColor") object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Disabling the text for 3 seconds keeps repeated taps from opening several
                // agreement pages.
                widget.isEnabled = false
                widget.postDelayed({
                    widget.isEnabled = true
                }, 3000)
                // With a network connection the configured URL opens; otherwise a page bundled in
                // the app assets is shown.
                val urlStr = if (APPUtils.isNetworkAvailable(context)) {
                    AppConfig.Recharge_URL
                } else {
                    "file:///android_asset/www/privacy_protocol.html"
                }
                AgreementWebActivity.toWebView(context, urlStr)
                Log.i("TAG_onClick", "弹窗-隐私保护声明")
                // A transparent highlight hides the tap highlight that LinkMovementMethod draws
                // over the span.
                inflate.tvExplanation.highlightColor = resources.getColor(R.color.transparent)
            }

            override fun updateDrawState(ds: TextPaint) {
                //设置文件颜色
                ds.color = ContextCompat.getColor(context!!, R.color.black_333333)
                // 去掉下划线
                ds.isUnderlineText = false
            }
        }
        // The span covers the first occurrence of the protocol text within the policy text.
        val startIndex = privacyPolicy.indexOf(privacyProtocol)
        // 设置部分文字点击事件
        spannableString.setSpan(
            clickableSpan,
            startIndex,
            startIndex + privacyProtocol.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        inflate.tvExplanation.text = spannableString
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        inflate.tvExplanation.movementMethod = LinkMovementMethod.getInstance()

        // Must run after the adapter is assigned, because observeChargeList also fires the list
        // request whose result goes into the adapter.
        observePayData()
        observeCancelOverlord()
        observeChargeList()

    }

    //region ==================网络请求============================

    /**
     * 取消霸机
     */
    private fun cancelOverlord(gameId: String) {
        // The response arrives through cancelOverlordLivaData, handled in observeCancelOverlord.
        viewModel.requestCancelOverlord(gameId)
    }

    /**
     * 支付
     * @param coinId 套餐id
     * @param payType 支付方式
     * @param gameId 游戏id，仅霸机充值
     */
    private fun requestPay(coinId: String, payType: Int, gameId: String) {
        // The third and fourth arguments are always null and empty here; the response arrives
        // through payDataLivaData.
        viewModel.requestPayData(coinId, payType, null, "", gameId)
    }

    /**
     * 监听取消霸机数据
     */
    private fun observeCancelOverlord() {
        viewModel.cancelOverlordLivaData.observe(this) { dataEntity ->
            dataEntity?.let {
                // On code 0 it stops the countdown, closes, posts event 2002 with the game id and
                // returns to the main screen; any other code only shows the server message.
                if (it.code == 0) {
                    countDownTimer?.cancel()
                    dismissAllowingStateLoss()
                    EventBus.getDefault().post(MsgEvent.obtain(2002, gameId))
                    App.cleanActivityToMain(activity, MainFragment::class.java)
                } else {
                    ToastUtil.showToast(context, it.msg)
                }
            }
        }
    }

    /**
     * 监听支付数据
     */
    private fun observePayData() {
        viewModel.payDataLivaData.observe(this) { entity ->
            entity?.let {
                if (it.code == 0) {
                    // 是否支付宝支付
                    val isAliPay =
                        (entity.data as PayDataEntity).sign != null && ((entity.data as PayDataEntity).sign.startsWith(
                            "alipay_sdk"
                        ))
                    // 支付方式
                    val payType = if (isAliPay) {
                        200
                    } else {
                        100
                    }
                    LogUtil.i("${dialogTitle}弹窗：获取到支付数据，调用支付中...", true)
                    val mActivity = activity
                    // If the fragment is already detached, the payment data is dropped without
                    // feedback.
                    if (mActivity != null) {
                        TransparentActivity.start(
                            mActivity,
                            1006,
                            TransparentActivity.Paramenter(entity.data as PayDataEntity, payType)
                        )
                    }
                } else {
                    ToastUtil.showToast(context, it.msg)
                }
            }
        }
    }

    /**
     * 监听充值列表
     */
    private fun observeChargeList() {
        viewModel.chargeListLivaData.observe(this) { chargeList ->
            chargeList?.let {
                if (it.code == 0) {
                    // Replaces the whole list; any entry arriving with select set becomes
                    // selectedCharge once its row is bound.
                    adapter.setNewData((chargeList.data as ChargeListEntity).chargeList)
                } else {
                    ToastUtil.showToast(context, it.msg)
                }
            }
        }
        // Requested after the observer is attached; for type 1 the request carries gameId,
        // otherwise it is sent without one.
        if (type == 1) {
            viewModel.requestFastRecharge(gameId)
        } else {
            viewModel.requestFastRecharge()
        }
    }

    //endregion=====================================================


    /**
     * 微信支付成功
     */
    fun onEventMainThread(event: EventTypes.WeiXinPaySuccess?) {
        ToastUtil.showToast(App.mContext, "支付成功")
        LogUtil.i("${dialogTitle}弹窗：微信支付成功，查询订单", true)
        // Relies on orderId having been set by an earlier pay() call.
        query(orderId)
    }

    override fun onClick(v: View?) {
        when (v) {
            inflate.ivClose -> {
                // For type 1 the dialog is not dismissed here; it closes only when the cancel-hold
                // response has code 0.
                if (type == 1) {
                    LogUtil.i("${dialogTitle}弹窗：用户点击取消霸机", true)
                    cancelOverlord(gameId)
                } else {
                    dismissAllowingStateLoss()
                }
            }
            inflate.tvAli -> {
                // With nothing selected, the toast is the only effect because the let block below
                // is skipped.
                if (selectedCharge == null) {
                    ToastUtil.showToast(context, "请选择充值金额")
                }
                selectedCharge?.let {
                    // 霸机充值需要加上gameId
                    val payGameId = if (type == 1) {
                        gameId
                    } else {
                        ""
                    }
                    // 3 and 2 are request-side payment methods, separate from the 100 and 200
                    // response-side types used by pay().
                    if (inflate.ivWxSelect.isActivated) {
                        LogUtil.i("${dialogTitle}弹窗：点击微信支付", true)
                        requestPay(it.chargeId.toString(), 3, payGameId)
                    } else {
                        LogUtil.i("${dialogTitle}弹窗：点击支付宝支付", true)
                        requestPay(it.chargeId.toString(), 2, payGameId)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * 支付
     */
    fun pay(payData: PayDataEntity, payType: Int) {
        when (payType) {
            200 -> {
                // 支付宝支付
                if (TextUtils.isEmpty(payData.orderNo)) {
                    orderId = payData.orderId
                } else {
                    orderId = payData.orderNo
                }
                object : Thread() {
                    override fun run() {
                        // payV2 blocks, so it runs off the main thread; single quotes in the sign
                        // are replaced by double quotes before the call, and the result goes to
                        // the handler as message 21.
                        val result = PayTask(activity).payV2(payData.sign.replace("'", "\""), true)
                        val msg = Message()
                        // 支付宝支付结果
                        msg.what = 21
                        msg.obj = result
                        handler.sendMessage(msg)
                    }
                }.start()
            }
            100 -> {
                // 微信小程序支付
                if (TextUtils.isEmpty(payData.orderNo)) {
                    orderId = payData.orderId
                } else {
                    orderId = payData.orderNo
                }
                // The mini-program payment gets the resolved order id and the price; its success
                // returns through the WeiXinPaySuccess event.
                APPUtils.miniPay(App.mContext, orderId, payData.price)
            }
            else -> {
                // Unrecognised pay types are only logged; orderId is left unchanged.
                val error = String.format("payType=%d 没有相关支付", payType)
                LogUtil.e(error)
            }
        }
    }

    private val handler: Handler = @SuppressLint("HandlerLeak")
    /**
     * Bound to the main looper so the Alipay result is logged and queried on the UI thread.
     */
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            @Suppress("UNCHECKED_CAST") when (msg.what) {
                21 -> {
                    // 支付宝支付回调
                    var payResult: PayResult? = null
                    try {
                        // The SDK result is cast to a string map; if the cast or PayResult
                        // construction fails, only the stack trace is printed.
                        val any = msg.obj as Map<String?, String?>
                        payResult = PayResult(any)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    payResult!!
                    // Status "9000" leads to an order query; any other status posts event 2001,
                    // which this dialog's own onEventMainThread treats as cancellation.
                    if (TextUtils.equals(
                            payResult.getResultStatus(), "9000"
                        )
                    ) {
                        // 支付宝支付成功
                        LogUtil.i("${dialogTitle}弹窗：支付宝支付成功，进行查单", true)
                        query(orderId)
                    } else {
                        // 支付宝取消支付
                        LogUtil.i("${dialogTitle}弹窗：支付宝-取消支付", true)
                        EventBus.getDefault().post(MsgEvent.obtain(2001))
                    }
                }
                else -> {}
            }
        }
    }


    /**
     * 订单查询
     */
    fun query(orderId: String) {
        // Every outcome dismisses the dialog; only success also updates balances and notifies
        // listeners.
        APPUtils.queryOrder(orderId, -100, inflate.ivClose, object : APPUtils.QueryOrderListener {
            override fun querySuccess(result: QueryOrderBean?) {
                if (result != null) {
                    LogUtil.i("${dialogTitle}充值弹窗：${orderId}，查单成功", true)
                    // Global coin fields are overwritten with the queried values, then event 1012
                    // is posted so other screens can refresh.
                    MyConstants.myInfoEntity.goldCoins = result.data.coin.toString()
                    MyConstants.myInfoEntity.silverCoin = result.data.silver.toString()
                    EventBus.getDefault().post(MsgEvent.obtain(1012))
                }
                // onSuccess and the timer cancel apply only to type 1; quick recharge just
                // dismisses.
                if (type == 1) {
                    countDownTimer?.cancel()
                    onResultCall?.onSuccess()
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

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        //点击返回键屏蔽窗口
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
    }

    /**
     * 取消支付
     */
    fun onEventMainThread(event: MsgEvent) {
        // Any 2001 event, from this dialog or elsewhere, triggers onCancel; the dialog itself
        // stays open.
        if (event.what == 2001) {
            onResultCall?.onCancel()
        }
    }
}
