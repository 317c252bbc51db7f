/*
 * Wraps the item_play_card layout in a holder with typed fields for its four required child views.
 * The inflate overloads build the view tree and then delegate to bind, which is also the entry
 * point for a root inflated elsewhere. bind checks the children one by one in a fixed order. If
 * any child is missing, it throws with that child's resource name, so a holder never exists with a
 * null field. The root has to be a ConstraintLayout, because bind casts it to one.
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

public final class ItemPlayCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvPlayCardName;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  private ItemPlayCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSelect,
      @NonNull TextView tvPlayCardName, @NonNull View viewBottom, @NonNull View viewTop) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvPlayCardName = tvPlayCardName;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here and adding the view manually gives the same result as letting the inflater
    // attach it. A true attachToParent still needs a non-null parent.
    View root = inflater.inflate(R.layout.item_play_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayCardBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id set to the lookup that failed, and skips the
    // constructor call.
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = (ImageView) rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_play_card_name;
      TextView tvPlayCardName = (TextView) rootView.findViewById(id);
      if (tvPlayCardName == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      // This lookup has no cast, so a view of any class with this ID is accepted; only its absence
      // fails.
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root that is not a ConstraintLayout
      // therefore throws ClassCastException only when nothing is missing.
      return new ItemPlayCardBinding((ConstraintLayout) rootView, ivSelect, tvPlayCardName,
          viewBottom, viewTop);
    }
    // With two views missing, only the first in lookup order, iv_select before tv_play_card_name,
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
