/*
 * Runs Alipay and mini-program payments for an order and reports the outcome to one OnPayResult
 * listener. A single shared instance registers on EventBus once, and getInstance replaces the
 * static activity and clears the listener, so setOnPayResult must follow it. For Alipay, pay calls
 * PayTask.payV2 on a new thread and sends the result map to handler; a "9000" status calls
 * onSuccess and any other posts MsgEvent 2001, which shows a cancel toast and calls onCancel. A
 * WeiXinPaySuccess event also calls onSuccess, and MsgEvent 1032 resubmits the stored Alipay order
 * with the activity carried in the event.
 */
package com.talrera.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.talrera.bean.EventTypes;
import com.talrera.bean.PayDataEntity;
import com.talrera.bean.PayResult;
import com.talrera.module.TransparentActivity;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class PayHelper {

    /**
     * Message code for the Alipay result sent from the worker thread to handler.
     */
    public static final int SDK_PAY_FLAG = 21;

    /**
     * Static, so one instance and one activity are shared process-wide; activity is replaced on
     * every getInstance call and used for toasts and PayTask.
     */
    static PayHelper instance;
    static AppCompatActivity activity;
    private OnPayResult payResultListener;
    private String orderNo = "";

    private PayHelper() {

    }

    /**
     * Created along with the instance, so it is bound to the looper of the thread that first calls
     * getInstance.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = null;
                    try {
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        payResult = new PayResult((Map<String, String>) msg.obj);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // "9000" counts as success; any other status goes down the cancel path through
                    // MsgEvent 2001.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (payResultListener != null)
                            payResultListener.onSuccess(orderNo);
                    } else {
                        // Received by this instance's own onEventMainThread(MsgEvent), which shows
                        // the cancel toast and calls onCancel.
                        EventBus.getDefault().post(MsgEvent.obtain(2001));
                    }
                    break;

            }
        }
    };


    /**
     * Synchronized so concurrent first calls create and register only one instance. Each call
     * resets the listener to null, so a caller must set its listener after this call.
     */
    public static PayHelper getInstance(AppCompatActivity activity1){
        synchronized (PayHelper.class){
            if(instance == null){
                instance = new PayHelper();
                EventBus.getDefault().register(instance);
            }
            activity = activity1;
            instance.setOnPayResult(null);
            return instance;
        }
    }


    /**
     * EventBus calls onEventMainThread methods on the main thread; success is reported with the
     * orderNo kept from the last pay call.
     */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess event){
        ToastUtil.showToast(activity, "支付成功");
        if(payResultListener != null){
            payResultListener.onSuccess(orderNo);
        }
    }

    /**
     * Keeps the last Alipay order string so a 1032 event can submit it again.
     */
    private String orderInfo = "";

    /**
     * payWay 200 uses the Alipay SDK, 100 goes to APPUtils.miniPay, and any other value is only
     * logged; orderNo falls back to orderId when orderNo is empty.
     */
    public PayHelper pay(PayDataEntity payData, int payWay){
        if(payWay == 200) {
            if(TextUtils.isEmpty(payData.getOrderNo())) {
                orderNo = payData.getOrderId();
            } else {
                orderNo = payData.getOrderNo();
            }

            new Thread() {
                @Override
                public void run() {

                    String sign = payData.getSign();

                    // Every single quote in the signed string is replaced with a double quote
                    // before the string is passed to payV2.
                    String keyOld = "'";
                    String keyNew = "\"";
                    String pureOrder = sign.replace(keyOld, keyNew);
                    orderInfo = pureOrder;
                    // payV2 blocks until the payment flow ends, hence the separate thread; true
                    // asks it to show its loading indicator.
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> result = alipay.payV2(pureOrder, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Hands the result back to handler's thread, where the listener callbacks run.
                    handler.sendMessage(msg);
                }
            }.start();
        }else if (payWay == 100) {

            if(TextUtils.isEmpty(payData.getOrderNo())) {
                orderNo = payData.getOrderId();
            } else {
                orderNo = payData.getOrderNo();
            }

            APPUtils.miniPay(App.mContext, orderNo, payData.getPrice());
        } else {
            LogUtil.e(String.format("payType=%d 没有相关支付", payWay));
        }

        // Returns the shared instance so calls can be chained.
        return instance;
    }

    public void setOnPayResult(OnPayResult onPayResult){
        this.payResultListener = onPayResult;
    }

    public void onEventMainThread(final MsgEvent event){
        if(event.what == 2001){
            ToastUtil.showToast(activity, "支付取消");
            if(payResultListener != null){
                payResultListener.onCancel(orderNo);
            }
        } else if(event.what == 1032){
            new Thread() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    TransparentActivity activity = (TransparentActivity) event.obj;
                    // Uses the TransparentActivity from event.obj, not the static activity.
                    PayTask alipay = new PayTask(activity);
                    // 调用支付接口，获取支付结果
                    final Map<String, String> result = alipay.payV2(orderInfo, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }.start();
        }
    }

    public interface OnPayResult{

        void onSuccess(@NonNull String orderNo);

        void onCancel(String orderNo);
    }

}
