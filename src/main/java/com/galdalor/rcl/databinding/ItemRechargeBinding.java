/*
 * Wraps the item_recharge layout so its three text views and its root can be used through typed
 * fields. Inflation through either inflate overload ends in bind, which casts the root and then
 * looks up each required child in a fixed order. When a lookup returns null, bind throws with the
 * resource name of that ID instead of building a partly filled holder. consRoot is not a separate
 * child: it is the root itself, the same object returned by getRoot().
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

public final class ItemRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consRoot;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvRecommend;

  private ItemRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consRoot, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvRecommend) {
    this.rootView = rootView;
    this.consRoot = consRoot;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root that the caller must place in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the optional attach happens afterwards, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast happens before any lookup, so a root that is not a ConstraintLayout fails
      // with ClassCastException before any ID is checked. id is still unset here, but every break
      // comes after an assignment.
      ConstraintLayout consRoot = (ConstraintLayout) rootView;

      id = R.id.tv_1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = (TextView) rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = (TextView) rootView.findViewById(id);
      if (tvRecommend == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as consRoot.
      return new ItemRechargeBinding((ConstraintLayout) rootView, consRoot, tv1, tv2, tvRecommend);
    }
    // Turns the failed ID into its resource name; with tv_1 and tv_2 both missing, tv_1 is
    // reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
