/*
 * Wraps the item_recharge_card layout, whose root holds a list view and a title text. The inflate
 * overloads create the tree and pass it to bind. bind finds both children by ID, first the list
 * and then the title. It only returns a holder when both are present, and otherwise throws naming
 * the missing ID. The root must be a ConstraintLayout because both the field and getRoot() use
 * that type.
 */
package com.galdalor.rcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galdalor.rcl.R;

public final class ItemRechargeCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDataItem;

  @NonNull
  public final TextView tvTitle;

  private ItemRechargeCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvDataItem, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvDataItem = rvDataItem;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true, the parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.item_recharge_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_data_item;
      // The cast requires the view with this ID to be a RecyclerView or a subclass of it. Any
      // other class throws ClassCastException rather than the missing-view error.
      RecyclerView rvDataItem = (RecyclerView) rootView.findViewById(id);
      if (rvDataItem == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type is reported only after both children are
      // found.
      return new ItemRechargeCardBinding((ConstraintLayout) rootView, rvDataItem, tvTitle);
    }
    // If both children are missing, the message names rv_data_item, because that is the first ID
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
