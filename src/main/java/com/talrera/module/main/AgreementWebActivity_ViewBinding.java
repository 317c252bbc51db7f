/*
 * Fills AgreementWebActivity's title bar, WebView and loading view fields by looking each one up
 * by id under a root view, and nulls them again in unbind. The one-argument constructor uses the
 * activity window's decor view as that root. findRequiredViewAsType fails if a view is absent or
 * of the wrong type, and its message quotes the field name.
 */
package com.talrera.module.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.view.NewTitleBar;
import com.tencent.smtt.sdk.WebView;

public class AgreementWebActivity_ViewBinding implements Unbinder {
    private AgreementWebActivity activity;
    
    @UiThread
    public AgreementWebActivity_ViewBinding(AgreementWebActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }
    
    @Override
    @CallSuper
    public void unbind() {
        // unbind may run only once: the first call clears the activity reference, so a second call
        // throws.
        AgreementWebActivity activity = this.activity;
        if(activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else {
            this.activity = null;
            activity.titleBar = null;
            activity.mWebView = null;
            activity.gif_loading = null;
        }
    }
    
    @UiThread
    public AgreementWebActivity_ViewBinding(AgreementWebActivity activity, View view) {
        this.activity = activity;
        activity.titleBar = Utils.findRequiredViewAsType(view, 2131297099, "field 'titleBar'", NewTitleBar.class);
        activity.mWebView = Utils.findRequiredViewAsType(view, 2131297341, "field 'mWebView'", WebView.class);
        activity.gif_loading = Utils.findRequiredView(view, 2131296564, "field 'gif_loading'");
    }
}
