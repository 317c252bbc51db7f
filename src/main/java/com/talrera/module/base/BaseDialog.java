/*
 * Base for the app's plain dialogs: a subclass supplies a layout id and a data setup step.
 * onCreate clears the window background and title divider, inflates the layout, binds views with
 * ButterKnife, sets the layout as content and then calls initData. Every show() moves the window
 * to the bottom edge at full width. Creation and detachment are written to the app log under the
 * concrete class name.
 */
package com.talrera.module.base;

import com.galdalor.rcl.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.ButterKnife;

import com.talrera.module.app.App;
import com.talrera.service.LogService;

/**
 * Description 对话框基类
 */
public abstract class BaseDialog extends Dialog {
    public BaseDialog(@NonNull Context context) {
        // Without an explicit theme the dialog uses R.style.dialog_load_style.
        super(context, R.style.dialog_load_style);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected abstract int getContentView();

    protected abstract void initData();

    private void cancelDialogTitleLineColor() {
        // The platform title divider is looked up by name at run time; when a view with that id
        // exists it is made transparent, otherwise nothing changes.
        int dividerID = App.mContext.getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        View dividerLine = findViewById(dividerID);
        if (dividerLine != null) {
            dividerLine.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void initView() {
        //取消window默认背景色
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancelDialogTitleLineColor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Binding runs on the inflated view before it becomes the content, and initData runs last,
        // so subclasses can use bound fields there.
        View view = View.inflate(getContext(), getContentView(), null);
        ButterKnife.bind(this, view);
        setContentView(view);

        initData();
        LogService.writeLog(App.mContext, this.getClass().toString() + "-onCreate");
    }

    private int gravity;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogService.writeLog(App.mContext, this.getClass().toString() + "-onDetachedFromWindow");
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        Window window = getWindow();
        window.setGravity(gravity);
    }

    @Override
    public void show() {
        // Attributes are applied after super.show() on every call, so the dialog opens at the
        // bottom, spans the full width and wraps its content height; clearing the decor padding
        // lets it reach the screen edges.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setAttributes(layoutParams);
    }

    /**
     * Shows the dialog when it is hidden and dismisses it when it is showing.
     */
    public void toggleDialog() {
        if (this.isShowing()) {
            dismiss();
        } else {
            show();
        }
    }
}
