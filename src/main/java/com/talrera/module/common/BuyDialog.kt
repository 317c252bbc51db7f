/*
 * Shows a purchase dialog for one BuyWindowsEntity and runs its payment. A click on a pay button
 * asks ReChargeModel for payment data. The LiveData observer passes that data to PayHelper,
 * together with the pay flag the click set. A cancelled payment is reported to the server through
 * cancelPay. A successful one is checked with an order query, which updates the cached coin
 * balances and posts event 1012 before the dialog closes.
 */
package com.talrera.module.common

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.ExposedDialogFragment
import androidx.fragment.app.viewModels
import com.talrera.bean.BaseEntity
import com.talrera.bean.BuyWindowsEntity
import com.talrera.bean.PayDataEntity
import com.talrera.constant.MyConstants
import com.talrera.module.recharge.IReChargeModel
import com.talrera.module.QueryOrderBean
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.recharge.ReChargeModel
import com.talrera.net.NetCallback
import com.talrera.util.APPUtils
import com.talrera.util.LogUtil
import com.talrera.util.PayHelper
import com.talrera.util.ToastUtil
import com.talrera.util.image.ImageUtil
import com.galdalor.rcl.databinding.DialogBuyBinding
import de.greenrobot.event.EventBus
import java.util.Objects

class BuyDialog : ExposedDialogFragment(), View.OnClickListener {

    private val viewModel: ReChargeModel by viewModels()
    lateinit var inflate: DialogBuyBinding
    /**
     * Written by onClick and read later in the payDataLivaData observer, so the response is paid
     * with whichever method was last tapped.
     */
    var pay = 200 // 支付参数标识，默认为支付宝，100为微信，200为支付宝
    /**
     * Only set when the arguments carry "entity"; onViewCreated checks isInitialized before using
     * it.
     */
    lateinit var entity: BuyWindowsEntity

    private fun cancelPay2(orderId: String) {
        LogUtil.i("购买项弹窗：取消支付,orderId:$orderId", true)
        // The response goes through NetCallback to onCancelPayResponse, which does nothing with
        // it.
        App.retrofit.create(IReChargeModel::class.java).cancelPay(orderId)
            .enqueue(NetCallback { entity, code ->
                onCancelPayResponse(entity, code)
            })
    }

    private fun onCancelPayResponse(body: BaseEntity<*>?, code: Int) {
    }

    private fun observePayData() {
        // Observes with the fragment as the lifecycle owner, so responses stop arriving once the
        // fragment is destroyed.
        viewModel.payDataLivaData.observe(this) { entity: BaseEntity<*>? ->
            entity?.let {
                if (entity.code == 0) {
                    // On code 0, the data is cast to PayDataEntity; a different payload type would
                    // throw a ClassCastException here.
                    val payDataEntity = entity.data as PayDataEntity
                    PayHelper.getInstance(activity as AppCompatActivity?)
                        .pay(payDataEntity, pay)
                        .setOnPayResult(object : PayHelper.OnPayResult {
                            override fun onCancel(mOrderId: String) {
                                cancelPay2(mOrderId)
                            }

                            override fun onSuccess(mOrderId: String) {
                                query(mOrderId)
                            }
                        })
                } else {
                    // Any nonzero code shows the server's msg as a toast, and the dialog stays
                    // open.
                    ToastUtil.showToast(
                        context,
                        entity.msg
                    )
                }
            }
        }
    }


    private fun reenableView(view: View) {
        view.isEnabled = true
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun requestPayData(link: String, payType: Int) {
        // 将请求发送到ViewModel
        viewModel.requestPayData(link, payType, "", "")
    }

    private fun query(mOrderId: String) {
        // The loading indicator shown here is hidden in all three query callbacks, and each of
        // them also closes the dialog.
        showLoadingProgress()
        APPUtils.queryOrder(
            mOrderId, -100, inflate.ivClose, object : APPUtils.QueryOrderListener {
                override fun querySuccess(bean: QueryOrderBean?) {
                    dismissAllowingStateLoss()
                    dismissLoadingProgress()
                    bean?.let {
                        // The new balances are stored as strings in the shared
                        // MyConstants.myInfoEntity before event 1012 is posted, so event
                        // subscribers read updated values. A null bean closes the dialog without
                        // updating anything.
                        MyConstants.myInfoEntity.goldCoins = bean.data.coin.toString()
                        MyConstants.myInfoEntity.silverCoin = bean.data.silver.toString()
                        EventBus.getDefault().post(MsgEvent.obtain(1012))
                    }

                }

                override fun queryFail(msg: String?) {
                    dismissAllowingStateLoss()
                    dismissLoadingProgress()
                    ToastUtil.showToast(activity, msg)
                }

                override fun queryErrorCode(code: Int, msg: String?) {
                    dismissAllowingStateLoss()
                    dismissLoadingProgress()
                }
            }
        )
    }

    override fun onClick(v: View?) {
        // Disables the tapped view for 2000 ms so a double tap cannot start two payment requests.
        v?.isEnabled = false
        v?.postDelayed(
            { reenableView(v) }, 2000
        )

        inflate.apply {
            when (v) {
                ivWx -> {
                    LogUtil.i("购买项弹窗：点击“微信支付”", true)
                    // WeChat sets pay to 100 and requests payType 3. Alipay, including the single
                    // combined button, sets 200 and requests payType 2.
                    pay = 100
                    requestPayData(entity.link.toString(), 3)
                }

                ivAli, ivAll -> {
                    LogUtil.i("购买项弹窗：点击“支付宝支付”（单独按钮也是支付宝）", true)
                    pay = 200
                    requestPayData((entity.link.toString()), 2)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.galdalor.rcl.R.style.BottomDialog)
        val arguments = arguments
        if (arguments != null) {
            // A missing "entity" argument throws a NullPointerException with this message. A
            // non-null value of another type fails the cast.
            entity = Objects.requireNonNull(
                arguments.getSerializable("entity"),
                "null cannot be cast to non-null type com.talrera.bean.BuyWindowsEntity"
            ) as BuyWindowsEntity
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        inflate = DialogBuyBinding.inflate(LayoutInflater.from(context))
        return inflate.root
    }

    override fun onDestroy() {
        viewModel.onCleared() // 确保在Fragment销毁时清理ViewModel
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isAdded) {
            // Fragment未添加到Activity时关闭弹窗
            dismissAllowingStateLoss()
        }
        inflate.apply {
            // With no entity, none of the buttons get listeners and the payment observer is never
            // registered.
            if (::entity.isInitialized) {
                val local = entity
                ivClose.setOnClickListener { onCloseClicked(it) }

                ImageUtil.loadImgByCenterInside(
                    ivBuyImage, local.image
                )

                MyConstants.switchEntity.android_wechatpay


                // Separate WeChat and Alipay buttons appear only when android_wechatpay is
                // non-empty and is neither "0" nor "h5". For example, "1" shows both buttons,
                // while "h5" or "0" falls through to the single ivAll button, which pays with
                // Alipay.
                if (!MyConstants.switchEntity.android_wechatpay.isNullOrEmpty()
                    && !MyConstants.switchEntity.android_wechatpay.equals("0")
                    && !MyConstants.switchEntity.android_wechatpay.equals("h5")
                ) {//微信和支付宝按钮都展示
                    ivWx.visibility = View.VISIBLE
                    ivAli.visibility = View.VISIBLE
                    ivWx.setOnClickListener(this@BuyDialog)
                    ivAli.setOnClickListener(this@BuyDialog)

                    ivAll.visibility = View.GONE

                    ImageUtil.loadImgByCenterInside(
                        ivWx, local.smallImageWeiXin
                    )
                    ImageUtil.loadImgByCenterInside(
                        ivAli, local.smallImageAli
                    )
                } else {//默认展示这个
                    ivWx.visibility = View.GONE
                    ivAli.visibility = View.GONE

                    ivAll.visibility = View.VISIBLE
                    ivAll.setOnClickListener(this@BuyDialog)
                    ImageUtil.loadImgByCenterInside(
                        ivAll, local.aliImage
                    ) //switchEntity.getAndroid_wechatpay()为空、0或h5
                }

                observePayData()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(entity: BuyWindowsEntity): BuyDialog {
            val args = Bundle()
            args.putSerializable("entity", entity)
            val fragment = BuyDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
