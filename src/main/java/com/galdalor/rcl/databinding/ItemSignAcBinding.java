/*
 * Wraps the item_sign_ac layout, which holds two parallel groups of views: a normal group and a
 * group whose fields end in Seven, each with its own container, image and two texts, plus one more
 * image view. The inflate overloads build the tree and pass it to bind. bind looks up all nine
 * children in a fixed order. It builds the holder only when every child exists, so both groups are
 * always present in a bound item. The first missing ID stops binding with a NullPointerException
 * naming it, and the root must be a ConstraintLayout.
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

public final class ItemSignAcBinding implements ViewBinding {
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
  public final ImageView ivRight;

  @NonNull
  public final TextView tvDayText;

  @NonNull
  public final TextView tvDayTextSeven;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipSeven;

  private ItemSignAcBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consNormal, @NonNull ConstraintLayout consSeven,
      @NonNull ImageView ivBi, @NonNull ImageView ivBiSeven, @NonNull ImageView ivRight,
      @NonNull TextView tvDayText, @NonNull TextView tvDayTextSeven, @NonNull TextView tvTip,
      @NonNull TextView tvTipSeven) {
    this.rootView = rootView;
    this.consNormal = consNormal;
    this.consSeven = consSeven;
    this.ivBi = ivBi;
    this.ivBiSeven = ivBiSeven;
    this.ivRight = ivRight;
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
  public static ItemSignAcBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. The addView below runs only when attachToParent is
    // true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.item_sign_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignAcBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps to the throw after the block, with id naming the failed lookup.
    missingId: {
      id = R.id.cons_normal;
      // Both group containers must be ConstraintLayout instances, because of this cast and the one
      // for cons_seven below.
      ConstraintLayout consNormal = (ConstraintLayout) rootView.findViewById(id);
      if (consNormal == null) {
        break missingId;
      }

      id = R.id.cons_seven;
      ConstraintLayout consSeven = (ConstraintLayout) rootView.findViewById(id);
      if (consSeven == null) {
        break missingId;
      }

      id = R.id.iv_bi;
      ImageView ivBi = (ImageView) rootView.findViewById(id);
      if (ivBi == null) {
        break missingId;
      }

      // The Seven-suffixed views are checked right after their normal counterparts, so when both
      // are missing the normal one is reported.
      id = R.id.iv_bi_seven;
      ImageView ivBiSeven = (ImageView) rootView.findViewById(id);
      if (ivBiSeven == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = (ImageView) rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_day_text;
      TextView tvDayText = (TextView) rootView.findViewById(id);
      if (tvDayText == null) {
        break missingId;
      }

      id = R.id.tv_day_text_seven;
      TextView tvDayTextSeven = (TextView) rootView.findViewById(id);
      if (tvDayTextSeven == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_seven;
      TextView tvTipSeven = (TextView) rootView.findViewById(id);
      if (tvTipSeven == null) {
        break missingId;
      }

      // Nine children are passed after the root, in the same order as the lookups above, matching
      // the constructor parameters one by one.
      return new ItemSignAcBinding((ConstraintLayout) rootView, consNormal, consSeven, ivBi,
          ivBiSeven, ivRight, tvDayText, tvDayTextSeven, tvTip, tvTipSeven);
    }
    // The message names only the first missing ID in lookup order; later missing views go
    // unreported until that one exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
