/*
 * Binds the views of a ShareDialog's window into the dialog's fields, routes clicks on five of
 * them to the dialog's onViewClicked, and undoes all of it in unbind. The constructor looks up
 * each view by id under a source view. It keeps its own reference to each clickable view so that
 * unbind can detach its listener after the dialog's fields are cleared. The target field doubles
 * as the bound flag, so unbind works once per binding.
 */
package com.talrera.module.common;

import com.galdalor.rcl.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; non-null means the bindings are live, which is
   * what unbind checks first.
   */
  private ShareDialog target;

  /**
   * These five View fields duplicate the target's typed fields so unbind can still reach the views
   * to remove listeners after it has nulled the target's fields.
   */
  private View llSinaWeiboView;

  private View llSmsView;

  private View llQqView;

  private View ivCloseView;

  private View llFaceToFaceView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content must already
    // be in place when this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is not
    // found under source; the AsType form also fails when the view is not of the given class.
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    target.llWxPengyouquan = Utils.findRequiredViewAsType(source, R.id.ll_wx_pengyouquan, "field 'llWxPengyouquan'", LinearLayout.class);
    target.llWxHaoyou = Utils.findRequiredViewAsType(source, R.id.ll_wx_haoyou, "field 'llWxHaoyou'", LinearLayout.class);
    target.llQqZone = Utils.findRequiredViewAsType(source, R.id.ll_qzone, "field 'llQqZone'", LinearLayout.class);
    // Clickable views are found once as a plain View and then cast for the typed field, so the
    // same instance gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.ll_sina_weibo, "field 'llSinaWeibo' and method 'onViewClicked'");
    target.llSinaWeibo = Utils.castView(view, R.id.ll_sina_weibo, "field 'llSinaWeibo'", LinearLayout.class);
    llSinaWeiboView = view;
    // DebouncingOnClickListener passes one click on and drops further clicks until the main thread
    // has run again, so a fast double tap reaches onViewClicked once; the tapped view is forwarded
    // so onViewClicked can tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_face_to_face, "field 'llFaceToFace' and method 'onViewClicked'");
    target.llFaceToFace = Utils.castView(view, R.id.ll_face_to_face, "field 'llFaceToFace'", LinearLayout.class);
    llFaceToFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sms, "field 'llSms' and method 'onViewClicked'");
    target.llSms = Utils.castView(view, R.id.ll_sms, "field 'llSms'", LinearLayout.class);
    llSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onViewClicked'");
    target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three spacer views are bound as plain View with no cast and no listener.
    target.vSpace1 = Utils.findRequiredView(source, R.id.v_space_1, "field 'vSpace1'");
    target.vSpace2 = Utils.findRequiredView(source, R.id.v_space_2, "field 'vSpace2'");
    target.vSpace3 = Utils.findRequiredView(source, R.id.v_space_3, "field 'vSpace3'");
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A second unbind throws instead of doing nothing, because the target has already been nulled
    // by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTwo = null;
    target.llWxPengyouquan = null;
    target.llWxHaoyou = null;
    target.llQqZone = null;
    target.llSinaWeibo = null;
    target.llFaceToFace = null;
    target.llSms = null;
    target.tvInvite = null;
    target.ivClose = null;
    target.llQq = null;
    target.vSpace1 = null;
    target.vSpace2 = null;
    target.vSpace3 = null;
    target.tvShareTitle = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the dialog, before the references kept here are dropped.
    llSinaWeiboView.setOnClickListener(null);
    llSinaWeiboView = null;
    llFaceToFaceView.setOnClickListener(null);
    llFaceToFaceView = null;
    llSmsView.setOnClickListener(null);
    llSmsView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
  }
}
