/*
 * Builds a message dialog through chained setters that store title, message, button texts, colors
 * and listeners in plain fields. Only the layout id goes into the arguments bundle. onViewCreated
 * applies the stored values to the inflated layout, and onClick sends each button to its listener
 * before dismissing. When enabled, a countdown shows the seconds left next to the title and, on
 * finishing, clicks the single button, or the left button if that one is visible.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;

import com.galdalor.rcl.R;

public class MessageDialog extends ExposedDialogFragment implements View.OnClickListener {

    private CharSequence         message         = "";
    private CharSequence         title;
    private CharSequence         firstButtonText, secondButtonText;
    private View.OnClickListener confirmListener;
    private View.OnClickListener closeListener;
    private View.OnClickListener cancelListener;
    private int                  firstButtonColor;
    private int                  secondButtonColor;
    boolean singleButton = false;
    private CountDownTimer countDownTimer;
    private boolean        countDownEnabled = false;
    /**
     * When false, the buttons only call their listeners and the caller has to dismiss the dialog.
     */
    private boolean        insideClose      = true;
    /**
     * Measured in seconds; the timer multiplies it by 1000.
     */
    private long           countDownTime    = 0;

    /**
     * Type 1 selects the new-style layout; any other value selects the default layout.
     */
    public static MessageDialog newIns(int type) {
        Bundle args = new Bundle();
        if (type == 1) {
            args.putInt("layout", R.layout.dialog_message_new_style);
        } else {
            args.putInt("layout", R.layout.dialog_message);
        }
        MessageDialog fragment = new MessageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static MessageDialog newInstance() {

        Bundle args = new Bundle();
        MessageDialog fragment = new MessageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Any click stops the countdown, so a manual choice is never followed by an automatic
        // click.
        if (countDownTimer != null) countDownTimer.cancel();
        switch (v.getId()) {
            case R.id.btn_insure://确认
            case R.id.btn_single_insure:
                // The listener runs before the dismissal, while the dialog is still showing.
                if (confirmListener != null) confirmListener.onClick(v);
                if (insideClose) dismissAllowingStateLoss();

                break;
            case R.id.btn_cancel://取消
                if (cancelListener != null) cancelListener.onClick(v);
                if (insideClose) dismissAllowingStateLoss();
                break;
            case R.id.ib_cancel:
                if (closeListener != null) closeListener.onClick(v);
                if (insideClose) dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ActionDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layout = getArguments().getInt("layout", 0);
        // An empty bundle, as from newInstance(), yields 0, so a fixed built-in id is inflated
        // instead.
        if (layout == 0) layout = 2131492975;
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv_msg = (TextView) view.findViewById(R.id.message);
        // An empty or null message hides the text view rather than showing a blank line.
        if (!TextUtils.isEmpty(message)) {
            tv_msg.setText(message);
        } else {
            tv_msg.setVisibility(View.GONE);
        }
        final TextView tv_t = (TextView) view.findViewById(butterknife.R.id.title);
        if (TextUtils.isEmpty(title)) {
            tv_t.setVisibility(View.GONE);
        } else {
            tv_t.setVisibility(View.VISIBLE);
            tv_t.setText(title);
        }
        TextView tv_first = (TextView) view.findViewById(R.id.btn_cancel);
        TextView tv_second = (TextView) view.findViewById(R.id.btn_insure);
        TextView tv_single = (TextView) view.findViewById(R.id.btn_single_insure);
        ImageButton ib_close = (ImageButton) view.findViewById(R.id.ib_cancel);
        tv_first.setOnClickListener(this);
        tv_second.setOnClickListener(this);
        tv_single.setOnClickListener(this);
        // In single mode only btn_single_insure is visible; otherwise both cancel and confirm are
        // visible.
        if (singleButton) {
            showView(tv_single);
            hideView(tv_first, tv_second);
        } else {
            hideView(tv_single);
            showView(tv_first, tv_second);
        }
        // Not every layout has a close button, so it is only wired when the layout contains one.
        if (ib_close != null) {
            ib_close.setOnClickListener(this);

        }
        // Only non-zero values are applied; 0 leaves the layout's color.
        if (firstButtonColor != 0) {
            tv_first.setTextColor(firstButtonColor);
        }
        if (secondButtonColor != 0) {
            tv_second.setTextColor(secondButtonColor);
        }
        if (!TextUtils.isEmpty(firstButtonText)) tv_first.setText(firstButtonText);
        // The second text goes on both the confirm button and the single button, whichever of them
        // is visible.
        if (!TextUtils.isEmpty(secondButtonText)) {
            tv_second.setText(secondButtonText);
            tv_single.setText(secondButtonText);
        }

        //倒计时处理
        if (tv_t != null && countDownEnabled) {
            // The timer runs for countDownTime seconds and ticks once a second; for example, a
            // time of 5 runs for 5000 ms. A time of 0 finishes at once and triggers the automatic
            // click.
            countDownTimer = new CountDownTimer(countDownTime * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {

                    // Integer division truncates, so 4999 ms left is shown as "title(4s)".
                    long second = millisUntilFinished / 1000;
                    tv_t.setText(String.format("%s(%ds)", title, second));
                }

                @Override
                public void onFinish() {
                    // The automatic click is skipped once the fragment has been removed.
                    if (!isAdded()) return;
                    if (tv_single != null && tv_single.getVisibility() == View.VISIBLE) {
                        // performClick goes through onClick, so the listener and the insideClose
                        // dismissal apply as for a tap.
                        tv_single.performClick();
                    } else if (tv_first != null && tv_first.getVisibility() == View.VISIBLE) tv_first.performClick();
                }
            }.start();
        }
    }

    public MessageDialog setButton(CharSequence first, CharSequence second) {
        firstButtonText = first;
        secondButtonText = second;
        return this;
    }

    public MessageDialog setButtonColor(int fisrt, int second) {
        secondButtonColor = second;
        firstButtonColor = fisrt;
        return this;
    }



    public MessageDialog setCountDown(boolean enabled) {
        countDownEnabled = enabled;
        return this;
    }

    public MessageDialog setCountDownTime(long time) {
        countDownTime = time;
        return this;
    }

    public MessageDialog setInsideClose(boolean insideClose) {
        this.insideClose = insideClose;
        return this;
    }

    /**
     * The text is stored as secondButtonText, the same field setButton fills, so whichever of the
     * two is called later wins.
     */
    public MessageDialog setIsSignleButton(boolean isSignle, CharSequence buttonText) {
        singleButton = isSignle;
        secondButtonText = buttonText;
        return this;
    }

    public MessageDialog setMsg(CharSequence msg) {
        message = msg;
        return this;
    }

    public MessageDialog setLayoutRes(int layoutRes) {
        return this;
    }

    public MessageDialog setImageSrc(int layoutRes) {
        return this;
    }

    public MessageDialog setImageTitle(int layoutRes) {
        return this;
    }

    public MessageDialog setNoBackExit(boolean noBackExit) {
        this.noBackExit = noBackExit;
        return this;
    }


    public MessageDialog setOnCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public MessageDialog setOnClickListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public MessageDialog setOnCloseListener(View.OnClickListener listener) {
        closeListener = listener;
        return this;
    }

    public MessageDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Overridden only so the call returns this for chaining, like the other setters.
     */
    @Override
    public MessageDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;

        return this;
    }

    public static MessageDialog newInstance(int layout) {

        Bundle args = new Bundle();
        args.putInt("layout", layout);
        MessageDialog fragment = new MessageDialog();
        fragment.setArguments(args);
        return fragment;
    }

}
