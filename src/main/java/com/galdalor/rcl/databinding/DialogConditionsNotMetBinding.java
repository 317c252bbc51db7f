/*
 * Resolves the dialog_conditions_not_met layout into typed fields: a ConstraintLayout button
 * container, a close image, two RoundTextView items and three text views. inflate builds the tree
 * under an optional parent and forwards to bind, and bind can also wrap a tree the caller already
 * holds. Either way the lookups run in declaration order, and the first absent id aborts the build
 * with an exception, so a partly filled binding is never returned.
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

import com.talrera.view.RoundTextView;
import com.galdalor.rcl.R;

public final class DialogConditionsNotMetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the id cons_button. The field name differs from the id spelling, so search the
   * layout by the id.
   */
  @NonNull
  public final ConstraintLayout consButton;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RoundTextView tvBillingModel;

  @NonNull
  public final RoundTextView tvCancel;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvRecommendText;

  @NonNull
  public final TextView tvTitleText;

  private DialogConditionsNotMetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consButton, @NonNull ImageView ivClose,
      @NonNull RoundTextView tvBillingModel, @NonNull RoundTextView tvCancel,
      @NonNull TextView tvMsg, @NonNull TextView tvRecommendText,
      @NonNull TextView tvTitleText) {
    this.rootView = rootView;
    this.consButton = consButton;
    this.ivClose = ivClose;
    this.tvBillingModel = tvBillingModel;
    this.tvCancel = tvCancel;
    this.tvMsg = tvMsg;
    this.tvRecommendText = tvRecommendText;
    this.tvTitleText = tvTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConditionsNotMetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the
    // returned root carries none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConditionsNotMetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_conditions_not_met, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConditionsNotMetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cons_button;
      // findViewById checks rootView itself as well as its descendants. The cast assumes the id
      // marks a ConstraintLayout and throws ClassCastException otherwise.
      ConstraintLayout consButton = (ConstraintLayout) rootView.findViewById(id);
      if (consButton == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvBillingModel;
      // The cast requires a RoundTextView. A plain TextView under this id would throw
      // ClassCastException rather than reach the missing-view report.
      RoundTextView tvBillingModel = (RoundTextView) rootView.findViewById(id);
      if (tvBillingModel == null) {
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

      id = R.id.tvRecommendText;
      TextView tvRecommendText = (TextView) rootView.findViewById(id);
      if (tvRecommendText == null) {
        break missingId;
      }

      id = R.id.tvTitleText;
      TextView tvTitleText = (TextView) rootView.findViewById(id);
      if (tvTitleText == null) {
        break missingId;
      }

      return new DialogConditionsNotMetBinding((ConstraintLayout) rootView, consButton, ivClose,
          tvBillingModel, tvCancel, tvMsg, tvRecommendText, tvTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
