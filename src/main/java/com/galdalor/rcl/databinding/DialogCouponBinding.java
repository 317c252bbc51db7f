/*
 * Binds the dialog_coupon layout: a close image, an ll_ok container, a coupon RecyclerView, an
 * RMBTextView amount and two text views. inflate creates the tree and delegates to bind. bind
 * finds each view by id and builds the instance only once all six are found. The instance exposes
 * those views and holds no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talrera.view.RMBTextView;
import com.galdalor.rcl.R;

public final class DialogCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final RecyclerView rvListCoupon;

  /**
   * Declared as RMBTextView, so the view under tvAmount in the layout must be that class or a
   * subclass for bind's cast to pass.
   */
  @NonNull
  public final RMBTextView tvAmount;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvTitle;

  private DialogCouponBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llOk, @NonNull RecyclerView rvListCoupon,
      @NonNull RMBTextView tvAmount, @NonNull TextView tvGold, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llOk = llOk;
    this.rvListCoupon = rvListCoupon;
    this.tvAmount = tvAmount;
    this.tvGold = tvGold;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching. The returned root has no
    // parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_coupon, parent, false);
    // addView runs only after inflation completes. An attach request with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCouponBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The id is ll_ok while the field is llOk. The same id is also looked up by the
      // dialog_drive_car_list binding.
      id = R.id.ll_ok;
      LinearLayout llOk = (LinearLayout) rootView.findViewById(id);
      if (llOk == null) {
        break missingId;
      }

      id = R.id.rvListCoupon;
      RecyclerView rvListCoupon = (RecyclerView) rootView.findViewById(id);
      if (rvListCoupon == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      RMBTextView tvAmount = (RMBTextView) rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvGold;
      TextView tvGold = (TextView) rootView.findViewById(id);
      if (tvGold == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCouponBinding((ConstraintLayout) rootView, ivClose, llOk, rvListCoupon,
          tvAmount, tvGold, tvTitle);
    }
    // Reached only through a break, so id names the view that was absent. A tree lacking several
    // views reports only the earliest in this order. For example, missing both rvListCoupon and
    // tvGold reports rvListCoupon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
