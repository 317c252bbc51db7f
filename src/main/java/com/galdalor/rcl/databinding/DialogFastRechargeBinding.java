/*
 * Binds the dialog_fast_recharge layout. Its required views are a close image, two selection
 * images, three LinearLayout rows, a RecyclerView and title and tip text; two more views may be
 * absent. bind walks the ids in field order and stops at the first required view it cannot find,
 * throwing with that id's resource name. The optional line and tvAmount lookups are not checked
 * and are stored as found, possibly null, so callers must null-check those two fields before use.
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

import com.galdalor.rcl.R;

public final class DialogFastRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivWxSelect;

  @NonNull
  public final ImageView ivZfbSelect;

  /**
   * Holds whatever findViewById returned for R.id.line, so it is null whenever the inflated tree
   * has no view with that id.
   */
  @Nullable
  public final View line;

  @NonNull
  public final LinearLayout llAliPay;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final LinearLayout llWxPay;

  /**
   * bind sets no adapter or layout manager on this RecyclerView, and it shows no items until both
   * are set.
   */
  @NonNull
  public final RecyclerView rvRecharge;

  /**
   * Looked up by a fixed numeric id rather than an R.id constant; null when no view in the tree
   * carries that number.
   */
  @Nullable
  public final TextView tvAmount;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and reached only from bind; line and tvAmount are the only arguments that may arrive
   * as null.
   */
  private DialogFastRechargeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivWxSelect, @NonNull ImageView ivZfbSelect, @Nullable View line,
      @NonNull LinearLayout llAliPay, @NonNull LinearLayout llPay, @NonNull LinearLayout llWxPay,
      @NonNull RecyclerView rvRecharge, @Nullable TextView tvAmount, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivWxSelect = ivWxSelect;
    this.ivZfbSelect = ivZfbSelect;
    this.line = line;
    this.llAliPay = llAliPay;
    this.llPay = llPay;
    this.llWxPay = llWxPay;
    this.rvRecharge = rvRecharge;
    this.tvAmount = tvAmount;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFastRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFastRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's root, whatever parent
    // is.
    View root = inflater.inflate(R.layout.dialog_fast_recharge, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFastRechargeBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup first stores its id, so a break leaves id on the first missing view.
    // Example: if llPay is absent, the three image checks and llAliPay pass, id is R.id.llPay and
    // binding stops there.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivWxSelect;
      ImageView ivWxSelect = (ImageView) rootView.findViewById(id);
      if (ivWxSelect == null) {
        break missingId;
      }

      id = R.id.ivZfbSelect;
      ImageView ivZfbSelect = (ImageView) rootView.findViewById(id);
      if (ivZfbSelect == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      View line = rootView.findViewById(R.id.line);

      // The optional line lookup above does not update id, so that view can never be named in the
      // missing-view message.
      id = R.id.llAliPay;
      LinearLayout llAliPay = (LinearLayout) rootView.findViewById(id);
      if (llAliPay == null) {
        break missingId;
      }

      id = R.id.llPay;
      LinearLayout llPay = (LinearLayout) rootView.findViewById(id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.llWxPay;
      LinearLayout llWxPay = (LinearLayout) rootView.findViewById(id);
      if (llWxPay == null) {
        break missingId;
      }

      id = R.id.rvRecharge;
      RecyclerView rvRecharge = (RecyclerView) rootView.findViewById(id);
      if (rvRecharge == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      TextView tvAmount = (TextView) rootView.findViewById(2131297127);

      // The unchecked tvAmount lookup above cannot break out, but a non-TextView under that id
      // still throws ClassCastException at its cast.
      id = R.id.tvTip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless bind was given a ConstraintLayout.
      return new DialogFastRechargeBinding((ConstraintLayout) rootView, ivClose, ivWxSelect,
          ivZfbSelect, line, llAliPay, llPay, llWxPay, rvRecharge, tvAmount, tvTip, tvTitle);
    }
    // Reached only through a break; id then holds the missing required view's id, never one of the
    // optional ones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
