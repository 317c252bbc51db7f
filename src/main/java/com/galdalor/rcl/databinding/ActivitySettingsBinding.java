/*
 * Gives typed access to the eleven required views of the activity_settings layout. The inflate
 * overloads load the layout, attach it only when asked, and hand the root to bind. bind finds each
 * view by id through the root's whole subtree, so views nested inside the scroll container are
 * found as well. If any view is missing, no holder is created. bind throws instead, naming the
 * first missing id in its fixed lookup order.
 */
package com.galdalor.rcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.talrera.view.NewTitleBar;
import com.talrera.view.ShapeText;
import com.talrera.view.weiget.MyShadowLayout;
import com.galdalor.rcl.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bnLogout;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final RelativeLayout rlAgreement;

  @NonNull
  public final RelativeLayout rlPrivacyAgreement;

  @NonNull
  public final RelativeLayout rlRecharge;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final MyShadowLayout shadow;

  @NonNull
  public final NewTitleBar titleBar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCurVersion;

  @NonNull
  public final ShapeText tvLogOut;

  /**
   * Only bind calls this, and only with every lookup already checked for null, so each public
   * field is non-null.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bnLogout, @NonNull ShapeableImageView ivIcon,
      @NonNull RelativeLayout rlAgreement, @NonNull RelativeLayout rlPrivacyAgreement,
      @NonNull RelativeLayout rlRecharge, @NonNull ScrollView scroll,
      @NonNull MyShadowLayout shadow, @NonNull NewTitleBar titleBar, @NonNull TextView tvAppName,
      @NonNull TextView tvCurVersion, @NonNull ShapeText tvLogOut) {
    this.rootView = rootView;
    this.bnLogout = bnLogout;
    this.ivIcon = ivIcon;
    this.rlAgreement = rlAgreement;
    this.rlPrivacyAgreement = rlPrivacyAgreement;
    this.rlRecharge = rlRecharge;
    this.scroll = scroll;
    this.shadow = shadow;
    this.titleBar = titleBar;
    this.tvAppName = tvAppName;
    this.tvCurVersion = tvCurVersion;
    this.tvLogOut = tvLogOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters. The root is added to the parent at most
    // once, in the branch below, and a null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error path can report it.
    int id;
    // Each failed lookup breaks out of this labeled block, so a null never reaches the
    // constructor.
    missingId: {
      id = R.id.bn_logout;
      RelativeLayout bnLogout = rootView.findViewById(id);
      if (bnLogout == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rl_agreement;
      RelativeLayout rlAgreement = rootView.findViewById(id);
      if (rlAgreement == null) {
        break missingId;
      }

      id = R.id.rl_privacy_agreement;
      RelativeLayout rlPrivacyAgreement = rootView.findViewById(id);
      if (rlPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.rl_recharge;
      RelativeLayout rlRecharge = rootView.findViewById(id);
      if (rlRecharge == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.shadow;
      MyShadowLayout shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      // This lookup uses the id titleBar, not title_bar, so the layout must use that exact id.
      id = R.id.titleBar;
      NewTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_cur_version;
      TextView tvCurVersion = rootView.findViewById(id);
      if (tvCurVersion == null) {
        break missingId;
      }

      id = R.id.tv_log_out;
      // The view is requested as ShapeText; if the tv_log_out view has an unrelated type, the
      // assignment fails with a ClassCastException instead of returning null.
      ShapeText tvLogOut = rootView.findViewById(id);
      if (tvLogOut == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top-level element must be one.
      // Otherwise this throws a ClassCastException.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, bnLogout, ivIcon,
          rlAgreement, rlPrivacyAgreement, rlRecharge, scroll, shadow, titleBar, tvAppName,
          tvCurVersion, tvLogOut);
    }
    // Maps the numeric id to its full resource name. For example, if rl_recharge is absent, the
    // message ends with the name for that id, even when later views such as scroll are missing
    // too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
