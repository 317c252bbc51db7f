/*
 * Binds the banner_site_details_banner_item layout, a ConstraintLayout root with one Material
 * ShapeableImageView under iv_image. It follows the same path as the other bindings here: inflate,
 * optional manual attach, then bind, which either returns a filled object or throws naming the
 * missing id.
 */
package com.galdalor.rcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.galdalor.rcl.R;

public final class BannerSiteDetailsBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivImage;

  /**
   * Reachable only through bind, so ivImage is always a view already found in rootView's tree.
   */
  private BannerSiteDetailsBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerSiteDetailsBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerSiteDetailsBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching it after inflate means bind receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.banner_site_details_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerSiteDetailsBannerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_image;
      // iv_image must resolve to a ShapeableImageView or a subclass; a plain ImageView under this
      // id throws ClassCastException on assignment.
      ShapeableImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException here.
      return new BannerSiteDetailsBannerItemBinding((ConstraintLayout) rootView, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
