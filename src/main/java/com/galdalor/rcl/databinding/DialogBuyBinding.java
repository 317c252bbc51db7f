/*
 * Gives typed access to the root and five image views of the dialog_buy layout. Both inflate
 * overloads build the view tree and hand it to bind. bind looks up each id in a fixed order and
 * passes the results to the private constructor. As a result, every field of a returned instance
 * is non-null and lives under getRoot.
 */
package com.galdalor.rcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galdalor.rcl.R;

public final class DialogBuyBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. bind casts the given root to ConstraintLayout, so a layout
   * whose top view is another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAli;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivBuyImage;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivWx;

  private DialogBuyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAli,
      @NonNull ImageView ivAll, @NonNull ImageView ivBuyImage, @NonNull ImageView ivClose,
      @NonNull ImageView ivWx) {
    this.rootView = rootView;
    this.ivAli = ivAli;
    this.ivAll = ivAll;
    this.ivBuyImage = ivBuyImage;
    this.ivClose = ivClose;
    this.ivWx = ivWx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching by hand keeps root as the inflated
    // view rather than the parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivAli;
      ImageView ivAli = (ImageView) rootView.findViewById(id);
      if (ivAli == null) {
        break missingId;
      }

      id = R.id.ivAll;
      ImageView ivAll = (ImageView) rootView.findViewById(id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.ivBuyImage;
      ImageView ivBuyImage = (ImageView) rootView.findViewById(id);
      if (ivBuyImage == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivWx;
      ImageView ivWx = (ImageView) rootView.findViewById(id);
      if (ivWx == null) {
        break missingId;
      }

      return new DialogBuyBinding((ConstraintLayout) rootView, ivAli, ivAll, ivBuyImage, ivClose,
          ivWx);
    }
    // For example, if ivAli and ivAll resolve but ivBuyImage does not, id still holds
    // R.id.ivBuyImage, and that id's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
