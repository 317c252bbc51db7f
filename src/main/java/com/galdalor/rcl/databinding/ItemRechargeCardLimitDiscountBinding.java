/*
 * Wraps the item_recharge_card_limit_discount layout, which has two image views, one RMBTextView
 * and four plain text views under a ConstraintLayout root. The inflate overloads build the tree
 * and delegate to bind, which can also be called on a root inflated elsewhere. bind finds the
 * seven children in a fixed order, each assigned to id before its lookup. The holder is built only
 * after every lookup succeeds. Otherwise the first missing ID's resource name goes into a
 * NullPointerException, so no field of a returned holder is null.
 */
package com.galdalor.rcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talrera.view.RMBTextView;
import com.galdalor.rcl.R;

public final class ItemRechargeCardLimitDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivMarketing;

  @NonNull
  public final TextView tvChargeTip;

  @NonNull
  public final TextView tvDiscountTitle;

  @NonNull
  public final RMBTextView tvRmb;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTotalGold;

  private ItemRechargeCardLimitDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivMarketing, @NonNull TextView tvChargeTip,
      @NonNull TextView tvDiscountTitle, @NonNull RMBTextView tvRmb, @NonNull TextView tvText,
      @NonNull TextView tvTotalGold) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivMarketing = ivMarketing;
    this.tvChargeTip = tvChargeTip;
    this.tvDiscountTitle = tvDiscountTitle;
    this.tvRmb = tvRmb;
    this.tvText = tvText;
    this.tvTotalGold = tvTotalGold;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeCardLimitDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false means the view is created detached and without layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeCardLimitDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to size the root. Attaching is a separate addView call,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_recharge_card_limit_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeCardLimitDiscountBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block on any null skips the constructor call and lands on the throw,
    // with id naming the failed lookup.
    missingId: {
      id = R.id.iv_bg;
      // The cast requires this ID to map to an ImageView or a subclass. The same holds for every
      // typed lookup below, each failing with ClassCastException on a mismatch.
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_marketing;
      ImageView ivMarketing = (ImageView) rootView.findViewById(id);
      if (ivMarketing == null) {
        break missingId;
      }

      id = R.id.tv_charge_tip;
      TextView tvChargeTip = (TextView) rootView.findViewById(id);
      if (tvChargeTip == null) {
        break missingId;
      }

      id = R.id.tv_discount_title;
      TextView tvDiscountTitle = (TextView) rootView.findViewById(id);
      if (tvDiscountTitle == null) {
        break missingId;
      }

      id = R.id.tv_rmb;
      // This lookup is cast to RMBTextView, so the view with this ID must be that class or a
      // subclass; a plain TextView here throws ClassCastException.
      RMBTextView tvRmb = (RMBTextView) rootView.findViewById(id);
      if (tvRmb == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_total_gold;
      TextView tvTotalGold = (TextView) rootView.findViewById(id);
      if (tvTotalGold == null) {
        break missingId;
      }

      // The root cast runs only after all seven children are found, so a root that is not a
      // ConstraintLayout fails at this point.
      return new ItemRechargeCardLimitDiscountBinding((ConstraintLayout) rootView, ivBg,
          ivMarketing, tvChargeTip, tvDiscountTitle, tvRmb, tvText, tvTotalGold);
    }
    // Reports only one ID. With tv_rmb and tv_text both absent, the message names tv_rmb, because
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
