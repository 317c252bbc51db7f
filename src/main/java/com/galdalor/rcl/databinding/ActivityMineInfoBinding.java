/*
 * Binds the activity_mine_info layout to typed final fields. Callers use one of the inflate
 * methods, or pass an existing root to bind. bind finds eight child views by id in a fixed order:
 * an avatar image, a title bar and six text views. It throws naming the first one absent, or else
 * builds the binding. The object only keeps these references.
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

public final class ActivityMineInfoBinding implements ViewBinding {
  /**
   * Root of the layout, obtained by casting the view given to bind rather than by an id lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final NewTitleBar titleBar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvNickNameText;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneText;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserIdText;

  /**
   * Private, so each instance comes from bind with all eight views already checked for null.
   */
  private ActivityMineInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivAvatar, @NonNull NewTitleBar titleBar,
      @NonNull TextView tvNickName, @NonNull TextView tvNickNameText, @NonNull TextView tvPhone,
      @NonNull TextView tvPhoneText, @NonNull TextView tvUserId, @NonNull TextView tvUserIdText) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.titleBar = titleBar;
    this.tvNickName = tvNickName;
    this.tvNickNameText = tvNickNameText;
    this.tvPhone = tvPhone;
    this.tvPhoneText = tvPhoneText;
    this.tvUserId = tvUserId;
    this.tvUserIdText = tvUserIdText;
  }

  /**
   * Returns the root that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static ActivityMineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself, with parent used only to build layout
    // params.
    View root = inflater.inflate(R.layout.activity_mine_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception below can name whichever view was not found.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // findViewById searches rootView and its descendants; a view found with this id but of
      // another class throws ClassCastException rather than breaking.
      ShapeableImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      NewTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Checks run one at a time: if the avatar and title bar exist but tv_nick_name does not, the
      // method reports tv_nick_name and never looks for the later text views.
      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_nick_name_text;
      TextView tvNickNameText = rootView.findViewById(id);
      if (tvNickNameText == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_text;
      TextView tvPhoneText = rootView.findViewById(id);
      if (tvPhoneText == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_id_text;
      TextView tvUserIdText = rootView.findViewById(id);
      if (tvUserIdText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityMineInfoBinding((ConstraintLayout) rootView, ivAvatar, titleBar, tvNickName,
          tvNickNameText, tvPhone, tvPhoneText, tvUserId, tvUserIdText);
    }
    // Turns the numeric id into its resource name, ending in the view's id entry such as
    // id/tv_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
