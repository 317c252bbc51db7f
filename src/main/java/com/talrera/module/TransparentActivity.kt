/*
 * Invisible screen that runs a payment from a Paramenter and reports the outcome. For payType 200,
 * an Alipay PayTask runs on a background thread and its result goes back to a main-thread Handler.
 * For payType 100, the order is handed to APPUtils.miniPay and the screen waits for a
 * WeiXinPaySuccess event. On success, isEventCall picks between posting MsgEvent 1016 with the
 * order id and returning RESULT_OK with an mOrderId extra. An Alipay non-success posts 2001, which
 * onEventMainThread turns into 1017 carrying the order id before closing.
 */
package com.talrera.module

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.talrera.bean.EventTypes
import com.talrera.bean.PayDataEntity
import com.talrera.bean.PayResult
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.util.APPUtils
import com.talrera.util.LogUtil
import com.talrera.util.ToastUtil
import com.galdalor.rcl.databinding.ActivityTransparentBinding
import de.greenrobot.event.EventBus
import java.io.Serializable
import kotlin.jvm.JvmStatic

class TransparentActivity : BaseKotlinActivity<ActivityTransparentBinding>() {

    /**
     * Filled in initData by casting the "paramenter" extra without a null check, so start must
     * have supplied it.
     */
    lateinit var paramenter: Paramenter;


    /**
     * Set in initData to orderNo when that is non-empty, otherwise to orderId.
     */
    var mOrderId: String = ""
    val SDK_PAY_FLAG = 21

    override fun initData() {
        super.initData()
        val serializableExtra = intent.getSerializableExtra("paramenter")
        paramenter = serializableExtra as Paramenter
        if (paramenter.payType == 200) {
            LogUtil.i("透明界面：去到支付宝支付", true)
            // For example, orderNo "" with orderId "A1" gives mOrderId "A1".
            if(TextUtils.isEmpty(paramenter.payData.orderNo)){
                mOrderId = paramenter.payData.orderId
            }else{
                mOrderId = paramenter.payData.orderNo
            }
            // A local copy is captured by the thread instead of the lateinit property.
            val paramenter = this.paramenter
            val payRunnable = object : Thread() {
                override fun run() {
                    // 构造PayTask 对象
                    val zfbPayOrderInfo = paramenter.payData.sign.replace("'", "\"")
                    val alipay = PayTask( this@TransparentActivity )
                    // 调用支付接口，获取支付结果
                    val result = alipay.payV2(zfbPayOrderInfo, true)
                    val msg = Message()
                    msg.what = SDK_PAY_FLAG
                    msg.obj = result
                    // The result map is handed to the Handler so that the result is handled on the
                    // main thread.
                    handler.sendMessage(msg)
                }
            }
            payRunnable.start()
        } else if(paramenter.payType == 100){
            LogUtil.i("透明界面：去到微信支付", true)
            if(TextUtils.isEmpty(paramenter.payData.orderNo)){
                mOrderId = paramenter.payData.orderId
            }else{
                mOrderId = paramenter.payData.orderNo
            }
            // The WeChat path returns here; the screen closes only when WeiXinPaySuccess arrives.
            APPUtils.miniPay(App.mContext, mOrderId, paramenter.payData.price);
        } else{
            LogUtil.e(String.format("payType=%d 没有相关支付", paramenter.payType))
        }
    }

    /**
     * A Handler built without a Looper binds to the constructing thread's looper, which is the
     * main thread for this field.
     */
    internal val handler:Handler = object: Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    var payResult : PayResult? = null
                    try {
                        @Suppress("UNCHECKED_CAST")
                        val mapResult = msg.obj as Map<String?, String?>
                        payResult = PayResult(mapResult)
                    } catch (e: Exception){
                        e.printStackTrace()
                    }
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult!!.resultStatus, "9000")) {
                        LogUtil.i("透明界面：支付宝支付：回调成功，关闭透明界面", true)
                        // isEventCall chooses between broadcasting 1016 to listeners and returning
                        // the order id to the caller through setResult.
                        if(paramenter.isEventCall){
                            EventBus.getDefault().post(MsgEvent.obtain(1016, mOrderId))
                        } else{
                            setResult(Activity.RESULT_OK, intent.putExtra("mOrderId", mOrderId));
                        }
                    } else {
                        LogUtil.i("透明界面：支付宝支付：回调成功，取消支付", true)
                        EventBus.getDefault().post(MsgEvent.obtain(2001))
                    }
                    // The screen closes after both success and non-success Alipay outcomes.
                    finish()
                }

            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy()
    }

    /**
     * 微信支付成功回调方法
     */
    fun onEventMainThread(event: EventTypes.WeiXinPaySuccess?) {
        ToastUtil.showToast(App.mContext, "支付成功");
        LogUtil.i("透明界面：微信支付：回调成功，关闭透明界面", true)
        if(paramenter.isEventCall){
            EventBus.getDefault().post(MsgEvent.obtain(1016, mOrderId))
        } else{
            setResult(Activity.RESULT_OK, intent.putExtra("mOrderId", mOrderId));
        }
        finish()
    }

    /**
     * Only what 2001 is handled: it is re-posted as 1017 with mOrderId as obj, then the screen
     * closes.
     */
    override fun onEventMainThread(event: MsgEvent?) {
        when (event?.what) {
            2001 -> {
                val obtain = MsgEvent.obtain(1017)
                obtain.obj = mOrderId
                EventBus.getDefault().post(obtain);
                finish()
            }

        }
    }

    /**
     * Serializable so it can travel as an intent extra; isEventCall defaults to false, which means
     * results go back through setResult.
     */
    data class Paramenter(val payData: PayDataEntity, val payType: Int, val isEventCall: Boolean = false): Serializable

    companion object{

        @JvmStatic
        fun start(context: Activity, requestCode: Int, paramenter: Paramenter){
            val intent = Intent(context, TransparentActivity::class.java)
            intent.putExtra("paramenter", paramenter)
            context.startActivityForResult(intent, requestCode)
        }

    }

}
