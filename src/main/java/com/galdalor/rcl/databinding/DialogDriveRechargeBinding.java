/*
 * Exposes the views of the dialog_drive_recharge layout, the largest of these dialog bindings. Its
 * twelve views are a close image, two selection images, four LinearLayout groups, a RecyclerView
 * and four text views. inflate creates the tree and calls bind. bind looks up all twelve ids in
 * declaration order and either returns a fully populated binding or throws, naming the first
 * absent id. Instances carry no state beyond these final references.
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

public final class DialogDriveRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Paired with ivZfbSelect. Both are plain ImageViews looked up under the ids iv_wx_select and
   * iv_zfb_select.
   */
  @NonNull
  public final ImageView ivWxSelect;

  @NonNull
  public final ImageView ivZfbSelect;

  /**
   * llAliPay, llName, llPay and llWxPay are all cast to LinearLayout. Changing any of those
   * elements to another ViewGroup type in the layout makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout llAliPay;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final LinearLayout llWxPay;

  @NonNull
  public final RecyclerView rvRecharge;

  @NonNull
  public final TextView tvAli;

  @NonNull
  public final TextView tvExplanation;

  @NonNull
  public final TextView tvRechargeCountdown;

  @NonNull
  public final TextView tvRechargeName;

  private DialogDriveRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivWxSelect, @NonNull ImageView ivZfbSelect,
      @NonNull LinearLayout llAliPay, @NonNull LinearLayout llName, @NonNull LinearLayout llPay,
      @NonNull LinearLayout llWxPay, @NonNull RecyclerView rvRecharge, @NonNull TextView tvAli,
      @NonNull TextView tvExplanation, @NonNull TextView tvRechargeCountdown,
      @NonNull TextView tvRechargeName) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivWxSelect = ivWxSelect;
    this.ivZfbSelect = ivZfbSelect;
    this.llAliPay = llAliPay;
    this.llName = llName;
    this.llPay = llPay;
    this.llWxPay = llWxPay;
    this.rvRecharge = rvRecharge;
    this.tvAli = tvAli;
    this.tvExplanation = tvExplanation;
    this.tvRechargeCountdown = tvRechargeCountdown;
    this.tvRechargeName = tvRechargeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDriveRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree, and the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDriveRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root parent-compatible layout
    // params while inflate still returns the root itself. parent.addView then attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_drive_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDriveRechargeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // From here the ids switch to snake_case while the field names stay camelCase. bind is where
      // the two are matched.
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

      id = R.id.ll_name;
      LinearLayout llName = (LinearLayout) rootView.findViewById(id);
      if (llName == null) {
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

      // findViewById returns the first match in its traversal of the tree, so if two views share
      // rvRecharge, the first one reached is bound.
      id = R.id.rvRecharge;
      RecyclerView rvRecharge = (RecyclerView) rootView.findViewById(id);
      if (rvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_ali;
      TextView tvAli = (TextView) rootView.findViewById(id);
      if (tvAli == null) {
        break missingId;
      }

      id = R.id.tvExplanation;
      TextView tvExplanation = (TextView) rootView.findViewById(id);
      if (tvExplanation == null) {
        break missingId;
      }

      id = R.id.tvRechargeCountdown;
      TextView tvRechargeCountdown = (TextView) rootView.findViewById(id);
      if (tvRechargeCountdown == null) {
        break missingId;
      }

      id = R.id.tvRechargeName;
      TextView tvRechargeName = (TextView) rootView.findViewById(id);
      if (tvRechargeName == null) {
        break missingId;
      }

      // Reached only after all twelve checks pass. The argument order here must match the
      // constructor's parameter order, because two swapped views of the same type would still
      // type-check.
      return new DialogDriveRechargeBinding((ConstraintLayout) rootView, ivClose, ivWxSelect,
          ivZfbSelect, llAliPay, llName, llPay, llWxPay, rvRecharge, tvAli, tvExplanation,
          tvRechargeCountdown, tvRechargeName);
    }
    // If, say, the first six ids resolve and llWxPay does not, id is R.id.ll_wx_pay, and the
    // message names that id rather than the field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
