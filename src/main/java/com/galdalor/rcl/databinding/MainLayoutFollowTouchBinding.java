/*
 * Holds the views of the main_layout_follow_touch layout: a ConstraintLayout root plus six
 * required children, among them a second ConstraintLayout, consRoot, which is looked up separately
 * from the root. Instances come only from bind, reached either directly or through an inflate
 * overload. bind either finds all six children or throws, so each public field is non-null for the
 * life of the binding.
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

public final class MainLayoutFollowTouchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consRoot;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final TextView tvQueueCount;

  @NonNull
  public final TextView tvRoadTypeName;

  /**
   * Only stores the references; bind has already checked the presence and type of every view
   * before this runs.
   */
  private MainLayoutFollowTouchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consRoot, @NonNull ImageView ivBg, @NonNull ImageView ivClose,
      @NonNull ImageView ivOpen, @NonNull TextView tvQueueCount, @NonNull TextView tvRoadTypeName) {
    this.rootView = rootView;
    this.consRoot = consRoot;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivOpen = ivOpen;
    this.tvQueueCount = tvQueueCount;
    this.tvRoadTypeName = tvRoadTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutFollowTouchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout parameters and
    // the root stays detached. The caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutFollowTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_layout_follow_touch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutFollowTouchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result breaks out of this block with id left at the failed lookup. That id becomes
    // the exception message, which ends in id/iv_open when only that view is absent.
    missingId: {
      id = R.id.cons_root;
      ConstraintLayout consRoot = rootView.findViewById(id);
      if (consRoot == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_open;
      ImageView ivOpen = rootView.findViewById(id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.tv_queue_count;
      TextView tvQueueCount = rootView.findViewById(id);
      if (tvQueueCount == null) {
        break missingId;
      }

      id = R.id.tv_road_type_name;
      TextView tvRoadTypeName = rootView.findViewById(id);
      if (tvRoadTypeName == null) {
        break missingId;
      }

      // This unchecked cast throws ClassCastException if the tree's root is not a
      // ConstraintLayout, even when all six children were found.
      return new MainLayoutFollowTouchBinding((ConstraintLayout) rootView, consRoot, ivBg, ivClose,
          ivOpen, tvQueueCount, tvRoadTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
