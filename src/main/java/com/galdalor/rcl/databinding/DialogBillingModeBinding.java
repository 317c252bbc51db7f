/*
 * Binds the fourteen views of the dialog_billing_mode layout, among them two RecyclerViews, two
 * LinearLayouts, several TextViews and a RoundTextView, under a ConstraintLayout root. inflate
 * creates the tree, and bind finds every view by id in a fixed order. bind throws on the first id
 * it cannot find, so an instance exists only when the whole set is present. Fields are final, so
 * the references stay tied to one inflated tree.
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

import com.talrera.view.RoundTextView;
import com.galdalor.rcl.R;

public final class DialogBillingModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final LinearLayout llPlayCard;

  @NonNull
  public final RecyclerView rvRechargeCount;

  @NonNull
  public final RecyclerView rvRechargeTime;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountText;

  @NonNull
  public final TextView tvCountTitle;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final RoundTextView tvPay;

  @NonNull
  public final TextView tvPlayCardText;

  @NonNull
  public final TextView tvTipTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has passed, so the null checks are not repeated here.
   */
  private DialogBillingModeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull View line, @NonNull LinearLayout llPay, @NonNull LinearLayout llPlayCard,
      @NonNull RecyclerView rvRechargeCount, @NonNull RecyclerView rvRechargeTime,
      @NonNull TextView tvAmount, @NonNull TextView tvAmountText, @NonNull TextView tvCountTitle,
      @NonNull TextView tvHint, @NonNull RoundTextView tvPay, @NonNull TextView tvPlayCardText,
      @NonNull TextView tvTipTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.line = line;
    this.llPay = llPay;
    this.llPlayCard = llPlayCard;
    this.rvRechargeCount = rvRechargeCount;
    this.rvRechargeTime = rvRechargeTime;
    this.tvAmount = tvAmount;
    this.tvAmountText = tvAmountText;
    this.tvCountTitle = tvCountTitle;
    this.tvHint = tvHint;
    this.tvPay = tvPay;
    this.tvPlayCardText = tvPlayCardText;
    this.tvTipTime = tvTipTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBillingModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout params come from its own attributes
    // alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBillingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still provides layout params; attaching by hand keeps root as the value passed to
    // bind rather than parent.
    View root = inflater.inflate(R.layout.dialog_billing_mode, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBillingModeBinding bind(@NonNull View rootView) {
    // Kept outside the block so the throw after it knows which lookup failed.
    int id;
    // Lookups go in constructor-argument order and a null breaks out at once; if both llPay and
    // tvHint are missing, the message names llPay because it is checked first.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llPay;
      LinearLayout llPay = rootView.findViewById(id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.llPlayCard;
      LinearLayout llPlayCard = rootView.findViewById(id);
      if (llPlayCard == null) {
        break missingId;
      }

      id = R.id.rvRechargeCount;
      // Assigned to RecyclerView without a runtime check at the call, so a view of another class
      // under this id throws ClassCastException.
      RecyclerView rvRechargeCount = rootView.findViewById(id);
      if (rvRechargeCount == null) {
        break missingId;
      }

      id = R.id.rv_recharge_time;
      RecyclerView rvRechargeTime = rootView.findViewById(id);
      if (rvRechargeTime == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountText;
      TextView tvAmountText = rootView.findViewById(id);
      if (tvAmountText == null) {
        break missingId;
      }

      id = R.id.tvCountTitle;
      TextView tvCountTitle = rootView.findViewById(id);
      if (tvCountTitle == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvPay;
      // tv_pay must be a RoundTextView; a plain TextView here fails with ClassCastException rather
      // than the missing-view exception.
      RoundTextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvPlayCardText;
      TextView tvPlayCardText = rootView.findViewById(id);
      if (tvPlayCardText == null) {
        break missingId;
      }

      id = R.id.tv_tip_time;
      TextView tvTipTime = rootView.findViewById(id);
      if (tvTipTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All fourteen views exist by this point; the cast still throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogBillingModeBinding((ConstraintLayout) rootView, ivClose, line, llPay,
          llPlayCard, rvRechargeCount, rvRechargeTime, tvAmount, tvAmountText, tvCountTitle, tvHint,
          tvPay, tvPlayCardText, tvTipTime, tvTitle);
    }
    // Converts the failed id to its package:type/entry name so the message names the layout entry
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
