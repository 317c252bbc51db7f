/*
 * Wraps one inflated item_sign_in view tree and exposes its eight required child views as typed
 * final fields. Callers either inflate the layout through one of the inflate overloads or pass an
 * existing tree to bind. Both routes end in bind, which looks up every child and is the only
 * caller of the private constructor, so no instance exists with a null field. Views ending in
 * Seven pair one for one with the unsuffixed ones (layout, image, day text and tip), and each
 * member of a pair is looked up and held separately.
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

import com.galdalor.rcl.R;

public final class ItemSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consNormal;

  @NonNull
  public final ConstraintLayout consSeven;

  @NonNull
  public final ImageView ivBi;

  @NonNull
  public final ImageView ivBiSeven;

  @NonNull
  public final TextView tvDayText;

  @NonNull
  public final TextView tvDayTextSeven;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipSeven;

  private ItemSignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consNormal, @NonNull ConstraintLayout consSeven,
      @NonNull ImageView ivBi, @NonNull ImageView ivBiSeven, @NonNull TextView tvDayText,
      @NonNull TextView tvDayTextSeven, @NonNull TextView tvTip, @NonNull TextView tvTipSeven) {
    this.rootView = rootView;
    this.consNormal = consNormal;
    this.consSeven = consSeven;
    this.ivBi = ivBi;
    this.ivBiSeven = ivBiSeven;
    this.tvDayText = tvDayText;
    this.tvDayTextSeven = tvDayTextSeven;
    this.tvTip = tvTip;
    this.tvTipSeven = tvTipSeven;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters for root without attaching it. Attachment
    // happens only in the next step, so attachToParent true with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.item_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, with id still
    // holding the id just tried. Lookups run in the written order, so the first missing view is
    // the one reported; if both tv_tip and tv_tip_seven are absent, the message names tv_tip.
    missingId: {
      id = R.id.cons_normal;
      ConstraintLayout consNormal = rootView.findViewById(id);
      if (consNormal == null) {
        break missingId;
      }

      id = R.id.cons_seven;
      ConstraintLayout consSeven = rootView.findViewById(id);
      if (consSeven == null) {
        break missingId;
      }

      id = R.id.iv_bi;
      ImageView ivBi = rootView.findViewById(id);
      if (ivBi == null) {
        break missingId;
      }

      id = R.id.iv_bi_seven;
      ImageView ivBiSeven = rootView.findViewById(id);
      if (ivBiSeven == null) {
        break missingId;
      }

      id = R.id.tv_day_text;
      TextView tvDayText = rootView.findViewById(id);
      if (tvDayText == null) {
        break missingId;
      }

      id = R.id.tv_day_text_seven;
      TextView tvDayTextSeven = rootView.findViewById(id);
      if (tvDayTextSeven == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_seven;
      TextView tvTipSeven = rootView.findViewById(id);
      if (tvTipSeven == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. The cast throws ClassCastException if
      // the tree's root is not a ConstraintLayout.
      return new ItemSignInBinding((ConstraintLayout) rootView, consNormal, consSeven, ivBi,
          ivBiSeven, tvDayText, tvDayTextSeven, tvTip, tvTipSeven);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
