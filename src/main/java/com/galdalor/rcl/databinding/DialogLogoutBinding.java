/*
 * Binds the dialog_logout layout. Under a ConstraintLayout root it has a nested ConstraintLayout,
 * four plain text views and two RoundTextView buttons, all required. inflate builds the view tree
 * and bind finds each child by id once, in field order. bind returns a complete instance or throws
 * with the first missing id's resource name.
 */
package com.galdalor.rcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talrera.view.RoundTextView;
import com.galdalor.rcl.R;

public final class DialogLogoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consButton;

  /**
   * Cast to TextView, so the layout must hold a TextView or subclass under R.id.rvRechargeTime, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final TextView rvRechargeTime;

  /**
   * Cast to RoundTextView, as is tvOk; each of those two ids must carry that class or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final RoundTextView tvCancel;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final RoundTextView tvOk;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitleText;

  /**
   * Private; only bind constructs instances, and it passes the views in field order.
   */
  private DialogLogoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consButton, @NonNull TextView rvRechargeTime,
      @NonNull RoundTextView tvCancel, @NonNull TextView tvMsg, @NonNull RoundTextView tvOk,
      @NonNull TextView tvText, @NonNull TextView tvTitleText) {
    this.rootView = rootView;
    this.consButton = consButton;
    this.rvRechargeTime = rvRechargeTime;
    this.tvCancel = tvCancel;
    this.tvMsg = tvMsg;
    this.tvOk = tvOk;
    this.tvText = tvText;
    this.tvTitleText = tvTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned and attaching happens only through
    // addView below.
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id on the first missing view. Example:
    // if tvText is absent, the five views before it pass, tvTitleText is never searched, and the
    // message names tvText.
    missingId: {
      id = R.id.consButton;
      ConstraintLayout consButton = (ConstraintLayout) rootView.findViewById(id);
      if (consButton == null) {
        break missingId;
      }

      id = R.id.rvRechargeTime;
      TextView rvRechargeTime = (TextView) rootView.findViewById(id);
      if (rvRechargeTime == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      RoundTextView tvCancel = (RoundTextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = (TextView) rootView.findViewById(id);
      if (tvMsg == null) {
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

      id = R.id.tvTitleText;
      TextView tvTitleText = (TextView) rootView.findViewById(id);
      if (tvTitleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout, even when every
      // child was found.
      return new DialogLogoutBinding((ConstraintLayout) rootView, consButton, rvRechargeTime,
          tvCancel, tvMsg, tvOk, tvText, tvTitleText);
    }
    // Reached only through a break; id then names the first missing required view in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
