/*
 * Wraps the item_recharge_card_week_month layout in a holder of eight typed references: the
 * ConstraintLayout root, one image view, one RMBTextView and five text views. Both inflate
 * overloads end in bind, the single place where children are resolved. bind looks them up in a
 * fixed order and builds the holder only when none is missing. A missing child stops binding with
 * a NullPointerException naming its resource ID. tvCardType is the one child this layout needs
 * that the limit-discount card layout does not ask for.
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

public final class ItemRechargeCardWeekMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvCardType;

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

  private ItemRechargeCardWeekMonthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBg, @NonNull TextView tvCardType, @NonNull TextView tvChargeTip,
      @NonNull TextView tvDiscountTitle, @NonNull RMBTextView tvRmb, @NonNull TextView tvText,
      @NonNull TextView tvTotalGold) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvCardType = tvCardType;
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
  public static ItemRechargeCardWeekMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no parent used for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeCardWeekMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout params here. The addView below runs only when
    // attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recharge_card_week_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeCardWeekMonthBinding bind(@NonNull View rootView) {
    int id;
    // The label gives a single exit for every failed lookup; id keeps the last ID tried so the
    // throw can name it.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_card_type;
      // Looked up right after iv_bg. If both are missing, iv_bg is the one reported.
      TextView tvCardType = (TextView) rootView.findViewById(id);
      if (tvCardType == null) {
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
      // The view with this ID must be an RMBTextView or a subclass, or the cast throws
      // ClassCastException before the null check.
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

      // The root is cast to ConstraintLayout only here, after all children are found.
      return new ItemRechargeCardWeekMonthBinding((ConstraintLayout) rootView, ivBg, tvCardType,
          tvChargeTip, tvDiscountTitle, tvRmb, tvText, tvTotalGold);
    }
    // getResourceName gives the ID as a resource name, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
