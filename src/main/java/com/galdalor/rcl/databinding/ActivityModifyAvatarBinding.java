/*
 * Binds the activity_modify_avatar layout to typed fields for an image, a list, a title bar and a
 * button-like text view. The inflate methods inflate the layout and pass the root to bind. bind
 * finds these four views in order and throws naming the first missing id. When all four are found,
 * it builds the binding through the private constructor.
 */
package com.galdalor.rcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.talrera.view.NewTitleBar;
import com.talrera.view.RoundTextView;
import com.galdalor.rcl.R;

public final class ActivityModifyAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivAvatar1;

  @NonNull
  public final RecyclerView rvAvatar;

  @NonNull
  public final NewTitleBar titleBar;

  @NonNull
  public final RoundTextView tvModify;

  /**
   * Called only from bind once all four lookups have returned non-null views.
   */
  private ActivityModifyAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivAvatar1, @NonNull RecyclerView rvAvatar,
      @NonNull NewTitleBar titleBar, @NonNull RoundTextView tvModify) {
    this.rootView = rootView;
    this.ivAvatar1 = ivAvatar1;
    this.rvAvatar = rvAvatar;
    this.titleBar = titleBar;
    this.tvModify = tvModify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ActivityModifyAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root; attaching is handled by the explicit addView.
    View root = inflater.inflate(R.layout.activity_modify_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyAvatarBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so that after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.iv_avatar1;
      // Null when no view in the tree has this id, which leads to the exception; a different view
      // class throws ClassCastException.
      ShapeableImageView ivAvatar1 = rootView.findViewById(id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.rv_avatar;
      RecyclerView rvAvatar = rootView.findViewById(id);
      if (rvAvatar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      NewTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_modify;
      RoundTextView tvModify = rootView.findViewById(id);
      if (tvModify == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityModifyAvatarBinding((ConstraintLayout) rootView, ivAvatar1, rvAvatar,
          titleBar, tvModify);
    }
    // The message carries the resource name of the first id not found, such as one ending in
    // id/rv_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
