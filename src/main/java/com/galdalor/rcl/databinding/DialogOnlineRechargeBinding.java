/*
 * Binds the dialog_online_recharge layout, exposing its root and twelve children: text views,
 * image views, linear layouts and one RMBTextView. inflate turns the layout into a view tree and
 * delegates to bind. bind looks up every child by id and builds the binding only when all of them
 * are present. Every field is final and set once in the private constructor, so binding a new tree
 * means calling bind again.
 */
package com.galdalor.rcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talrera.view.RMBTextView;
import com.galdalor.rcl.R;

public final class DialogOnlineRechargeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires. It is the
   * same object that bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView couponTip;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivWxSelect;

  @NonNull
  public final ImageView ivZfbSelect;

  @NonNull
  public final LinearLayout llAliPay;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final LinearLayout llWxPay;

  @NonNull
  public final RMBTextView tvAmount;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvRechargeTip;

  @NonNull
  public final TextView tvTitle;

  private DialogOnlineRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView couponTip, @NonNull ImageView ivClose, @NonNull ImageView ivWxSelect,
      @NonNull ImageView ivZfbSelect, @NonNull LinearLayout llAliPay, @NonNull LinearLayout llCoupon,
      @NonNull LinearLayout llPay, @NonNull LinearLayout llWxPay, @NonNull RMBTextView tvAmount,
      @NonNull TextView tvGold, @NonNull TextView tvRechargeTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.couponTip = couponTip;
    this.ivClose = ivClose;
    this.ivWxSelect = ivWxSelect;
    this.ivZfbSelect = ivZfbSelect;
    this.llAliPay = llAliPay;
    this.llCoupon = llCoupon;
    this.llPay = llPay;
    this.llWxPay = llWxPay;
    this.tvAmount = tvAmount;
    this.tvGold = tvGold;
    this.tvRechargeTip = tvRechargeTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnlineRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate: no parent and no attaching, which leaves the caller to
    // place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnlineRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on; the inflater always gets false and the root is added by
    // hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_online_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnlineRechargeBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Twelve lookups run in the order below, each overwriting id before its null check; the first
    // null breaks out with id on that view. Example: if only ll_coupon is missing, the five
    // lookups before it succeed, the break skips the six after it, and the thrown message names
    // ll_coupon.
    missingId: {
      id = R.id.coupon_tip;
      TextView couponTip = (TextView) rootView.findViewById(id);
      if (couponTip == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_wx_select;
      ImageView ivWxSelect = (ImageView) rootView.findViewById(id);
      if (ivWxSelect == null) {
        break missingId;
      }

      id = R.id.iv_zfb_select;
      ImageView ivZfbSelect = (ImageView) rootView.findViewById(id);
      if (ivZfbSelect == null) {
        break missingId;
      }

      id = R.id.ll_ali_pay;
      LinearLayout llAliPay = (LinearLayout) rootView.findViewById(id);
      if (llAliPay == null) {
        break missingId;
      }

      id = R.id.ll_coupon;
      LinearLayout llCoupon = (LinearLayout) rootView.findViewById(id);
      if (llCoupon == null) {
        break missingId;
      }

      id = R.id.ll_pay;
      LinearLayout llPay = (LinearLayout) rootView.findViewById(id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.ll_wx_pay;
      LinearLayout llWxPay = (LinearLayout) rootView.findViewById(id);
      if (llWxPay == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      // The cast requires the view with id tv_amount to be an RMBTextView or a subclass. A plain
      // TextView there throws ClassCastException instead of the missing-view error.
      RMBTextView tvAmount = (RMBTextView) rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_gold;
      TextView tvGold = (TextView) rootView.findViewById(id);
      if (tvGold == null) {
        break missingId;
      }

      id = R.id.tv_recharge_tip;
      TextView tvRechargeTip = (TextView) rootView.findViewById(id);
      if (tvRechargeTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogOnlineRechargeBinding((ConstraintLayout) rootView, couponTip, ivClose,
          ivWxSelect, ivZfbSelect, llAliPay, llCoupon, llPay, llWxPay, tvAmount, tvGold,
          tvRechargeTip, tvTitle);
    }
    // Reached only through a break, so id is the first absent view. getResourceName turns it into
    // the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
