/*
 * Animates a TextView as the given text followed by one, two or three dots, changing once a
 * second. A Handler reposts its own message each tick until elapsedSeconds passes maxSeconds.
 * startTiming shows the view and posts the first message, and stopTiming hides it and removes
 * pending messages; the timing flag stops either from acting twice. destroy only removes pending
 * messages and leaves the view and the flag as they are.
 */
package com.talrera.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

/**
 * 创建订单时，TextView上的加载动画效果
 *
 */

public class OrderCreateLoadingManager {
    private TextView textView;
    private String text;
    private boolean timing = false;
    private int maxSeconds;//最大的倒计时时间
    /**
     * Starts at 1 so the first tick shows one dot; it is reset to 1 on every start and stop.
     */
    private int elapsedSeconds = 1;
    public final static int ORDER_CREATE_TIMING = 1;

    public OrderCreateLoadingManager(TextView textView, String text, int maxSeconds) {
        this.textView = textView;
        this.text = text;
        this.maxSeconds = maxSeconds;
    }

    /**
     * 销毁
     */
    public void destroy() {
        if (handler != null) {
            handler.removeMessages(ORDER_CREATE_TIMING);
            LogUtil.d("OrderCreateLoadingManag创建订单：销毁");
        }
    }

    /**
     * 开始计时
     */
    public void startTiming() {
        // The timing check turns a second start during a run into a no-op, so only one message
        // chain exists.
        if (textView != null && handler != null && !timing) {
            elapsedSeconds = 1;
            textView.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(ORDER_CREATE_TIMING, 1000);
            timing = true;
        }
            LogUtil.d("OrderCreateLoadingManag创建订单：开始了创建订单倒计时");
    }

    /**
     * 停止计时
     */
    public void stopTiming() {
        if (textView != null && handler != null && timing) {
            elapsedSeconds = 1;
            textView.setVisibility(View.INVISIBLE);
            handler.removeMessages(ORDER_CREATE_TIMING);
            timing = false;
        }
        LogUtil.d("OrderCreateLoadingManag创建订单：停止了创建订单倒计时");
    }


    /**
     * Built without a Looper argument, so messages run on the looper of the thread that creates
     * this manager.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ORDER_CREATE_TIMING && textView != null && handler != null) {
                // The dot count cycles with elapsedSeconds: 1 gives ".", 2 gives "..", 3 gives
                // "...", and 4 gives "." again.
                int i = elapsedSeconds % 3;
                if (i == 1) {
                    textView.setText(text + ".");
                } else if (i == 2) {
                    textView.setText(text + "..");
                } else {
                    textView.setText(text + "...");
                }

                // With maxSeconds 3, ticks run at elapsedSeconds 1, 2, 3 and 4; the fourth shows
                // one dot, then hides the view and clears timing so startTiming can run again.
                if (elapsedSeconds <= maxSeconds && textView != null && handler != null) {
                    elapsedSeconds++;
                    handler.sendEmptyMessageDelayed(ORDER_CREATE_TIMING, 1000);
                } else {
                    textView.setVisibility(View.INVISIBLE);
                    timing = false;
                }
                LogUtil.d("OrderCreateLoadingManag霸机充值弹框，创建订单倒计时：倒计时时间：" + elapsedSeconds + ", i = " + i);
            }
        }
    };
}
