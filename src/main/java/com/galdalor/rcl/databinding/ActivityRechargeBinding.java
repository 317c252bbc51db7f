/*
 * Holds typed references to the views of the activity_recharge layout, so callers do not repeat
 * lookups. Both inflate methods load the layout and pass its root to bind, which can also be used
 * on a root that is already inflated. bind finds ten required children by id, in a fixed order,
 * and then builds the holder. Every field is final and set once in the private constructor, so a
 * holder either has every view or is never created.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talrera.view.CusRefreshLayout;
import com.talrera.view.GifHomeHeader;
import com.talrera.view.NewTitleBar;
import com.galdalor.rcl.R;

public final class ActivityRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consBalance;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final GifHomeHeader refreshHeader;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final RecyclerView rvDataCard;

  @NonNull
  public final CusRefreshLayout swipe;

  @NonNull
  public final NewTitleBar titleBar;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvOver;

  @NonNull
  public final TextView tvOverText;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private ActivityRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consBalance, @NonNull ImageView ivBg,
      @NonNull GifHomeHeader refreshHeader, @NonNull RecyclerView rvData,
      @NonNull RecyclerView rvDataCard, @NonNull CusRefreshLayout swipe,
      @NonNull NewTitleBar titleBar, @NonNull TextView tvDetails, @NonNull TextView tvOver,
      @NonNull TextView tvOverText) {
    this.rootView = rootView;
    this.consBalance = consBalance;
    this.ivBg = ivBg;
    this.refreshHeader = refreshHeader;
    this.rvData = rvData;
    this.rvDataCard = rvDataCard;
    this.swipe = swipe;
    this.titleBar = titleBar;
    this.tvDetails = tvDetails;
    this.tvOver = tvOver;
    this.tvOverText = tvOverText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout parameters against, so the
    // root's layout_ attributes are not applied until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that match it. Attaching is
    // done separately below, so the root is added once. With attachToParent true and a null
    // parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    // Always holds the last id tried, so after a break it identifies the view that was missing.
    int id;
    // Each lookup leaves this labeled block on the first null, skipping the remaining lookups and
    // the constructor. Only a complete set of views reaches the return. findViewById searches the
    // root and all its descendants, so nested children are found too.
    missingId: {
      id = R.id.cons_balance;
      ConstraintLayout consBalance = rootView.findViewById(id);
      if (consBalance == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      GifHomeHeader refreshHeader = rootView.findViewById(id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = rootView.findViewById(id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.rv_data_card;
      RecyclerView rvDataCard = rootView.findViewById(id);
      if (rvDataCard == null) {
        break missingId;
      }

      id = R.id.swipe;
      CusRefreshLayout swipe = rootView.findViewById(id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.title_bar;
      NewTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_details;
      TextView tvDetails = rootView.findViewById(id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tv_over;
      TextView tvOver = rootView.findViewById(id);
      if (tvOver == null) {
        break missingId;
      }

      id = R.id.tv_over_text;
      TextView tvOverText = rootView.findViewById(id);
      if (tvOverText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. A root of any other type fails
      // here with a ClassCastException.
      return new ActivityRechargeBinding((ConstraintLayout) rootView, consBalance, ivBg,
          refreshHeader, rvData, rvDataCard, swipe, titleBar, tvDetails, tvOver, tvOverText);
    }
    // Turns the failing numeric id into its full resource name (package, type and entry) for the
    // message. If several views are absent, only the first in lookup order is reported; for
    // example, when both tv_details and tv_over are missing, tv_details is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
