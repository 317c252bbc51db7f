/*
 * Wraps the item_online_recharge layout so that callers reach its views through typed final fields
 * instead of repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which pass the new root to bind, or hands an already inflated root straight to bind.
 * bind finds each required child by ID in a fixed order. It builds the holder only when every
 * child is found; otherwise it throws with the name of the first missing ID. The root itself must
 * be a ConstraintLayout, and consRoot is that same root object rather than a separate child.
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

import com.talrera.view.RoundTextView;
import com.galdalor.rcl.R;

public final class ItemOnlineRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cons;

  @NonNull
  public final ConstraintLayout consRoot;

  @NonNull
  public final TextView rvRechargeGive;

  @NonNull
  public final RoundTextView tvBuy;

  @NonNull
  public final TextView tvName;

  private ItemOnlineRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cons, @NonNull ConstraintLayout consRoot,
      @NonNull TextView rvRechargeGive, @NonNull RoundTextView tvBuy, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cons = cons;
    this.consRoot = consRoot;
    this.rvRechargeGive = rvRechargeGive;
    this.tvBuy = tvBuy;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlineRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the view detached and without parent-derived layout params;
    // the caller has to add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlineRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can build layout params from it without
    // adding the view. Attaching is done separately below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_online_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlineRechargeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the throw below, with id still
    // holding the ID that was just searched for and not found.
    missingId: {
      id = R.id.cons;
      // findViewById searches the root and all its descendants. The cast requires the matching
      // view to be a ConstraintLayout; any other class throws ClassCastException here instead of
      // reaching the null check.
      ConstraintLayout cons = (ConstraintLayout) rootView.findViewById(id);
      if (cons == null) {
        break missingId;
      }

      // The root is reused as consRoot instead of being looked up, so consRoot and getRoot()
      // return the same object.
      ConstraintLayout consRoot = (ConstraintLayout) rootView;

      id = R.id.rv_recharge_give;
      TextView rvRechargeGive = (TextView) rootView.findViewById(id);
      if (rvRechargeGive == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      RoundTextView tvBuy = (RoundTextView) rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemOnlineRechargeBinding((ConstraintLayout) rootView, cons, consRoot,
          rvRechargeGive, tvBuy, tvName);
    }
    // Converts the numeric ID into its resource name, so the message names the ID of the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
