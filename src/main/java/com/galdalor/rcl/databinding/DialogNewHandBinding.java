/*
 * Binds the dialog_new_hand layout. inflate creates the view tree, and bind collects its root and
 * two image views into one object, failing at once when either image view is absent. The binding
 * keeps only these references and adds no behaviour of its own.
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

public final class DialogNewHandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNewHandImage;

  private DialogNewHandBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivNewHandImage) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivNewHandImage = ivNewHandImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewHandBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewHandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_new_hand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewHandBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // iv_close is checked before iv_new_hand_image, so when both are missing only iv_close is
    // named.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_new_hand_image;
      ImageView ivNewHandImage = (ImageView) rootView.findViewById(id);
      if (ivNewHandImage == null) {
        break missingId;
      }

      return new DialogNewHandBinding((ConstraintLayout) rootView, ivClose, ivNewHandImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as a NullPointerException whose message ends with the full
    // resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
