/*
 * Binds the home_head layout. The inflate overloads build the view tree, and bind collects its
 * eleven required child views by id, returning a binding only when all of them exist. The fields
 * are final and set in the private constructor, so callers reach the banner, avatar and text views
 * directly from the instance. getRoot returns the tree's top ConstraintLayout.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.galdalor.rcl.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.indicator.DrawableIndicator;

public final class HomeHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final DrawableIndicator bannerIndicator;

  @NonNull
  public final ConstraintLayout consYouhui;

  /**
   * Uses Material's ShapeableImageView. ItemAvatarBinding's ivAvatar has the same field name but
   * is a different class, ShapeImageView, so code shared between the two bindings cannot treat
   * them as one type.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivBg;

  /**
   * The id iv_driver_level is also required by FrMyinfoBinding. Each binding finds it only under
   * its own root.
   */
  @NonNull
  public final ImageView ivDriverLevel;

  @NonNull
  public final ImageView ivYouhuiBg;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvEnterMyinfo;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private; only bind constructs instances, after every lookup has succeeded.
   */
  private HomeHeadBinding(@NonNull ConstraintLayout rootView, @NonNull BannerViewPager banner,
      @NonNull DrawableIndicator bannerIndicator, @NonNull ConstraintLayout consYouhui,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivBg,
      @NonNull ImageView ivDriverLevel, @NonNull ImageView ivYouhuiBg,
      @NonNull TextView tvCountdown, @NonNull TextView tvEnterMyinfo, @NonNull TextView tvText,
      @NonNull TextView tvUsername) {
    this.root = rootView;
    this.banner = banner;
    this.bannerIndicator = bannerIndicator;
    this.consYouhui = consYouhui;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivDriverLevel = ivDriverLevel;
    this.ivYouhuiBg = ivYouhuiBg;
    this.tvCountdown = tvCountdown;
    this.tvEnterMyinfo = tvEnterMyinfo;
    this.tvText = tvText;
    this.tvUsername = tvUsername;
  }

  /**
   * Returns the root given to bind, which the inflate methods take from R.layout.home_head.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * A null parent means no LayoutParams come from the root's layout_ attributes. The caller
   * supplies them when adding the view.
   */
  @NonNull
  public static HomeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams can be built. The actual attach waits for the
    // check below.
    View root = inflater.inflate(R.layout.home_head, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout because it is cast at construction. A missing required id
   * throws instead of returning.
   */
  @NonNull
  public static HomeHeadBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Checks run in field order. If banner_indicator and tv_username were both absent, id would
    // hold R.id.banner_indicator at the break, so that id is the one reported.
    missingId: {
      id = R.id.banner;
      BannerViewPager banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_indicator;
      DrawableIndicator bannerIndicator = rootView.findViewById(id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.cons_youhui;
      ConstraintLayout consYouhui = rootView.findViewById(id);
      if (consYouhui == null) {
        break missingId;
      }

      // findViewById also matches rootView itself and any descendant, returning the first view
      // found with iv_avatar.
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_driver_level;
      ImageView ivDriverLevel = rootView.findViewById(id);
      if (ivDriverLevel == null) {
        break missingId;
      }

      id = R.id.iv_youhui_bg;
      ImageView ivYouhuiBg = rootView.findViewById(id);
      if (ivYouhuiBg == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_enter_myinfo;
      TextView tvEnterMyinfo = rootView.findViewById(id);
      if (tvEnterMyinfo == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new HomeHeadBinding((ConstraintLayout) rootView, banner, bannerIndicator, consYouhui,
          ivAvatar, ivBg, ivDriverLevel, ivYouhuiBg, tvCountdown, tvEnterMyinfo, tvText,
          tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Runs only after a break, with id still set to the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
