/*
 * Binds the views of the activity_drive_details layout to typed final fields. The root
 * ConstraintLayout doubles as the container field. inflate builds the tree and forwards its root
 * to bind, or callers can call bind directly. bind casts the root first, then looks up the
 * remaining views in a fixed order. It throws an exception naming the first missing ID instead of
 * returning a partial binding.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.talrera.view.NewTitleBar;
import com.galdalor.rcl.R;

public final class ActivityDriveDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind passes the root for this field as well, so container and getRoot refer to the same
   * object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final NewTitleBar titleBar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvSiteName;

  @NonNull
  public final TextView tvTime;

  private ActivityDriveDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ShapeableImageView ivAvatar,
      @NonNull NewTitleBar titleBar, @NonNull TextView tvDuration, @NonNull TextView tvGold,
      @NonNull TextView tvOrderNo, @NonNull TextView tvSiteName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.container = container;
    this.ivAvatar = ivAvatar;
    this.titleBar = titleBar;
    this.tvDuration = tvDuration;
    this.tvGold = tvGold;
    this.tvOrderNo = tvOrderNo;
    this.tvSiteName = tvSiteName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriveDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriveDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_drive_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriveDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the container
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Since the cast above runs first, a root of the wrong type fails with ClassCastException
      // before any ID is checked. From here on, each missing view breaks out with its ID left in
      // id.
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      NewTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_gold;
      TextView tvGold = rootView.findViewById(id);
      if (tvGold == null) {
        break missingId;
      }

      // This lookup uses the ID tv_orderNo exactly as written, so the layout must declare that
      // same mixed-case name.
      id = R.id.tv_orderNo;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_site_name;
      TextView tvSiteName = rootView.findViewById(id);
      if (tvSiteName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView appears twice, once as the root and once as container, so both fields end up
      // holding the same layout.
      return new ActivityDriveDetailsBinding((ConstraintLayout) rootView, container, ivAvatar,
          titleBar, tvDuration, tvGold, tvOrderNo, tvSiteName, tvTime);
    }
    // Example: if iv_avatar and title_bar exist but tv_duration does not, id equals
    // R.id.tv_duration here, and its resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
