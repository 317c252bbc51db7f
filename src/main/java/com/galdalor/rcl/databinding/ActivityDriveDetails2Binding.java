/*
 * Wraps the activity_drive_details2 layout, which has no child views bound, so the binding only
 * hands back its root ConstraintLayout. inflate builds the tree and passes its root to bind, which
 * checks the root for null and casts it.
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

public final class ActivityDriveDetails2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityDriveDetails2Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriveDetails2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriveDetails2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_drive_details2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriveDetails2Binding bind(@NonNull View rootView) {
    // Unlike the ID lookups in the other bindings, the only check here is that the root itself is
    // present. A null root throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
    return new ActivityDriveDetails2Binding((ConstraintLayout) rootView);
  }
}
