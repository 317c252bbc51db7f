/*
 * Binds PhoneLoginActivity's annotated fields to views and sends both button clicks to its
 * onViewClicked. The constructor finds each view by its R.id in the source hierarchy and casts it
 * to the field's type. The code and login views serve as both fields and click sources, and each
 * gets a debounced listener that passes the clicked view, so onViewClicked can switch on its id.
 * unbind clears the fields and both listeners, and it throws if called twice.
 */
package com.talrera.module.main;

import com.galdalor.rcl.R;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.view.NewTitleBar;

public class PhoneLoginActivity_ViewBinding implements Unbinder {

    private PhoneLoginActivity target;
    private View               codeClickView;
    private View               loginClickView;

    @UiThread
    public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
        // Looks up views from the decor view, which covers the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
        this.target = target;
        View view;

        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);

        // One lookup serves both the field and the listener, and the message names both, so a
        // missing view's error shows which binding failed.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onViewClicked'");
        target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
        codeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets the single handler branch on the view's id.
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
        target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        loginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneLoginActivity target = this.target;
        // target is null only after an earlier unbind.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhone = null;
        target.mEtCode = null;
        target.mTvCode = null;
        target.mTvLogin = null;
        target.titlebar = null;

        // Removing the listeners drops the references they hold to the activity.
        codeClickView.setOnClickListener(null);
        codeClickView = null;
        loginClickView.setOnClickListener(null);
        loginClickView = null;
    }
}
