/*
 * Binds the dialog_sign_in layout: its root, two nested ConstraintLayouts, four image views, a
 * RecyclerView and four text-based views, one an AutofitTextView and one a RoundTextView. inflate
 * produces the tree and passes it to bind. bind accepts the tree only if all eleven children exist
 * with the expected types.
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

import me.grantland.widget.AutofitTextView;

public final class DialogSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both cons_sign and cons_sign_result are found under the root, and bind requires each to be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout consSign;

  @NonNull
  public final ConstraintLayout consSignResult;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivResultBg;

  @NonNull
  public final ImageView ivSignInBg;

  @NonNull
  public final RecyclerView rvSignData;

  @NonNull
  public final AutofitTextView tvAward;

  @NonNull
  public final RoundTextView tvOk;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  private DialogSignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consSign, @NonNull ConstraintLayout consSignResult,
      @NonNull ImageView ivBg, @NonNull ImageView ivIcon, @NonNull ImageView ivResultBg,
      @NonNull ImageView ivSignInBg, @NonNull RecyclerView rvSignData,
      @NonNull AutofitTextView tvAward, @NonNull RoundTextView tvOk, @NonNull TextView tvText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.consSign = consSign;
    this.consSignResult = consSignResult;
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.ivResultBg = ivResultBg;
    this.ivSignInBg = ivSignInBg;
    this.rvSignData = rvSignData;
    this.tvAward = tvAward;
    this.tvOk = tvOk;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater because an inflater told to
    // attach returns the parent, while bind needs the layout's root.
    View root = inflater.inflate(R.layout.dialog_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignInBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Views are found in alphabetical id order from cons_sign to tv_title. If both iv_icon and
    // tv_ok are missing, iv_icon is reported because it is checked first.
    missingId: {
      id = R.id.cons_sign;
      ConstraintLayout consSign = (ConstraintLayout) rootView.findViewById(id);
      if (consSign == null) {
        break missingId;
      }

      id = R.id.cons_sign_result;
      ConstraintLayout consSignResult = (ConstraintLayout) rootView.findViewById(id);
      if (consSignResult == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_result_bg;
      ImageView ivResultBg = (ImageView) rootView.findViewById(id);
      if (ivResultBg == null) {
        break missingId;
      }

      id = R.id.iv_sign_in_bg;
      ImageView ivSignInBg = (ImageView) rootView.findViewById(id);
      if (ivSignInBg == null) {
        break missingId;
      }

      id = R.id.rv_sign_data;
      RecyclerView rvSignData = (RecyclerView) rootView.findViewById(id);
      if (rvSignData == null) {
        break missingId;
      }

      id = R.id.tv_award;
      // A view with id tv_award that is not an AutofitTextView fails this cast with
      // ClassCastException before any null check.
      AutofitTextView tvAward = (AutofitTextView) rootView.findViewById(id);
      if (tvAward == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      // The same rule holds for tv_ok, which must be a RoundTextView.
      RoundTextView tvOk = (RoundTextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eleven children were found, so every field of the new binding is non-null, matching
      // the @NonNull annotations.
      return new DialogSignInBinding((ConstraintLayout) rootView, consSign, consSignResult, ivBg,
          ivIcon, ivResultBg, ivSignInBg, rvSignData, tvAward, tvOk, tvText, tvTitle);
    }
    // Resolves the saved id to its resource name, so the message identifies which required view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
