/*
 * Binds the dialog_last_one_minute layout: four required text views under a ConstraintLayout root.
 * inflate builds the tree and bind finds each text view by id once. bind returns an instance only
 * when all four exist and throws with the first missing id's resource name otherwise.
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

import com.galdalor.rcl.R;

public final class DialogLastOneMinuteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvL;

  @NonNull
  public final TextView tvR;

  /**
   * Private; only bind calls it, after confirming all four text views are non-null.
   */
  private DialogLastOneMinuteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvL, @NonNull TextView tvR) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvL = tvL;
    this.tvR = tvR;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLastOneMinuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLastOneMinuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned rather than the parent.
    View root = inflater.inflate(R.layout.dialog_last_one_minute, parent, false);
    // A parent must be supplied when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLastOneMinuteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order tv1, tv2, tvL, tvR, and id is updated before each. Example: if tv2
    // is missing, id holds R.id.tv2, tvL and tvR are never searched, and the exception names tv2.
    missingId: {
      id = R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = (TextView) rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvL;
      TextView tvL = (TextView) rootView.findViewById(id);
      if (tvL == null) {
        break missingId;
      }

      id = R.id.tvR;
      TextView tvR = (TextView) rootView.findViewById(id);
      if (tvR == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new DialogLastOneMinuteBinding((ConstraintLayout) rootView, tv1, tv2, tvL, tvR);
    }
    // Turns the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
