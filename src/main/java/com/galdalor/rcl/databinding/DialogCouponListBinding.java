/*
 * Wraps the dialog_coupon_list layout in a ViewBinding whose fields reference a close image, an
 * inner ConstraintLayout named consRoot, a RecyclerView, a RoundTextView and a text view.
 * Construction goes through bind, either directly or after inflate. bind resolves the five ids in
 * order and refuses to build an instance when any is missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talrera.view.RoundTextView;
import com.galdalor.rcl.R;

public final class DialogCouponListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Distinct from rootView: it is a descendant found by the id consRoot. The exception is when the
   * layout root itself carries that id, since findViewById then returns the root.
   */
  @NonNull
  public final ConstraintLayout consRoot;

  @NonNull
  public final RecyclerView rvCoupon;

  @NonNull
  public final RoundTextView tvOk;

  @NonNull
  public final TextView tvText;

  private DialogCouponListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ConstraintLayout consRoot, @NonNull RecyclerView rvCoupon,
      @NonNull RoundTextView tvOk, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.close = close;
    this.consRoot = consRoot;
    this.rvCoupon = rvCoupon;
    this.tvOk = tvOk;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for the root even though it is not
    // attached yet.
    View root = inflater.inflate(R.layout.dialog_coupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCouponListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Ids are checked in the same order as the constructor's parameters, so the reported view is
      // the first absent one in that list.
      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.consRoot;
      ConstraintLayout consRoot = (ConstraintLayout) rootView.findViewById(id);
      if (consRoot == null) {
        break missingId;
      }

      id = R.id.rvCoupon;
      RecyclerView rvCoupon = (RecyclerView) rootView.findViewById(id);
      if (rvCoupon == null) {
        break missingId;
      }

      id = R.id.tvOk;
      RoundTextView tvOk = (RoundTextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // Casting rootView succeeds only when the layout's top element is a ConstraintLayout. The
      // found views are passed as they are.
      return new DialogCouponListBinding((ConstraintLayout) rootView, close, consRoot, rvCoupon,
          tvOk, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
