/*
 * Gives typed access to the single ShapeImageView in the banner_main_item layout, whose root is a
 * ConstraintLayout. Both inflate variants end in bind, which checks for iv_image and builds the
 * object only when it is found.
 */
package com.galdalor.rcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galdalor.rcl.R;

import cn.forward.androids.views.ShapeImageView;

public final class BannerMainItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeImageView ivImage;

  private BannerMainItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached with no parent layout params, which suits a caller that adds the
    // view to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; adding it explicitly keeps root, not
    // parent, as the value that reaches bind.
    View root = inflater.inflate(R.layout.banner_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerMainItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_image;
      // This is the only lookup, so the exception below always names iv_image.
      ShapeImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root, otherwise ClassCastException.
      return new BannerMainItemBinding((ConstraintLayout) rootView, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
