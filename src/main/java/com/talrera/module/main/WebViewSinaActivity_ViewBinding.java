/*
 * ButterKnife binding that fills WebViewSinaActivity's WebView and TitleBar fields from a view
 * tree and sets them back to null on unbind.
 */
package com.talrera.module.main;

import com.galdalor.rcl.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.view.TitleBar;
import com.tencent.smtt.sdk.WebView;

public class WebViewSinaActivity_ViewBinding implements Unbinder {
  private WebViewSinaActivity target;

  @UiThread
  public WebViewSinaActivity_ViewBinding(WebViewSinaActivity target) {
    // This form binds against the window's decor view, so it works only after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewSinaActivity_ViewBinding(WebViewSinaActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewSinaActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.titleBar = null;
  }
}
