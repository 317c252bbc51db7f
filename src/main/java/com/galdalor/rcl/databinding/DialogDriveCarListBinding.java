/*
 * Maps the dialog_drive_car_list layout onto typed fields for a close image, an ll_ok container,
 * the rvCar RecyclerView and two text views. Callers obtain an instance from inflate or bind, and
 * both paths finish in bind. bind needs all five ids present and otherwise throws, so holders of
 * an instance can use every field without null checks.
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

public final class DialogDriveCarListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final RecyclerView rvCar;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that every instance comes from bind, after each argument has been checked for null.
   */
  private DialogDriveCarListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llOk, @NonNull RecyclerView rvCar, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llOk = llOk;
    this.rvCar = rvCar;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDriveCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDriveCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false regardless of attachToParent. Attaching separately means the
    // returned binding always wraps the layout's root, not the parent.
    View root = inflater.inflate(R.layout.dialog_drive_car_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDriveCarListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The same ll_ok id serves both this layout and dialog_coupon. Each lookup searches only the
      // tree passed in, so the two do not collide.
      id = R.id.ll_ok;
      LinearLayout llOk = (LinearLayout) rootView.findViewById(id);
      if (llOk == null) {
        break missingId;
      }

      id = R.id.rvCar;
      RecyclerView rvCar = (RecyclerView) rootView.findViewById(id);
      if (rvCar == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = (TextView) rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogDriveCarListBinding((ConstraintLayout) rootView, ivClose, llOk, rvCar,
          tvSubTitle, tvTitle);
    }
    // For instance, a tree lacking tvSubTitle passes the first three checks and breaks with id set
    // to R.id.tvSubTitle. The message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
