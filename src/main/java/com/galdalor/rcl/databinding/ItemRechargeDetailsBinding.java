/*
 * Wraps the item_recharge_details layout: a ConstraintLayout root with one image view, one
 * LinearLayout and four text views. The inflate overloads create the tree and hand it to bind,
 * which also accepts a root inflated elsewhere. bind looks up the six children in a fixed order.
 * It returns a holder only when all are present, and otherwise throws with the resource name of
 * the first ID not found.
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

import com.galdalor.rcl.R;

public final class ItemRechargeDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final TextView rvRechargeTip;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShowAmount;

  private ItemRechargeDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull LinearLayout ll1, @NonNull TextView rvRechargeTip, @NonNull TextView tvDate,
      @NonNull TextView tvName, @NonNull TextView tvShowAmount) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ll1 = ll1;
    this.rvRechargeTip = rvRechargeTip;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvShowAmount = tvShowAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done afterwards and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.item_recharge_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out to the throw below, with id holding the ID that failed.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll1;
      // The view with ID ll1 must be a LinearLayout or a subclass; a different layout class throws
      // ClassCastException.
      LinearLayout ll1 = (LinearLayout) rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.rv_recharge_tip;
      // This ID is cast to TextView, so the view it names must be a TextView or a subclass.
      TextView rvRechargeTip = (TextView) rootView.findViewById(id);
      if (rvRechargeTip == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_show_amount;
      TextView tvShowAmount = (TextView) rootView.findViewById(id);
      if (tvShowAmount == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout only fails once every
      // child has been found.
      return new ItemRechargeDetailsBinding((ConstraintLayout) rootView, ivBg, ll1, rvRechargeTip,
          tvDate, tvName, tvShowAmount);
    }
    // With tv_date and tv_name both missing, tv_date is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
