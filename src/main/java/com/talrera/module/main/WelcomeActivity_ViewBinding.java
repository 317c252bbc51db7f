/*
 * ButterKnife binding for WelcomeActivity. It looks up five views by id, four checked against
 * their declared types and vJump taken as a plain View, and sets all five back to null on unbind.
 */
package com.talrera.module.main;

import com.galdalor.rcl.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.module.main.welcome.ScalableVideoView;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Binds against the window's decor view, so it works only once the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.viewBg = Utils.findRequiredViewAsType(source, R.id.viewBg, "field 'viewBg'", ImageView.class);
    target.tvMaintain = Utils.findRequiredViewAsType(source, R.id.tv_maintain, "field 'tvMaintain'", TextView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", ScalableVideoView.class);
    // findRequiredView throws only if the id is missing; the field is a plain View, so no type
    // check is needed.
    target.vJump = Utils.findRequiredView(source, R.id.v_jump, "field 'vJump'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBg = null;
    target.tvMaintain = null;
    target.ivBottom = null;
    target.video = null;
    target.vJump = null;
  }
}
