/*
 * Binds the four required views of the activity_recharge_details layout into a holder with final
 * fields. inflate loads the layout, attaches it if asked, then delegates to bind. bind looks up
 * each view by id in a fixed order and either returns the complete holder or throws, naming the
 * first missing id.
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

import com.talrera.view.CusRefreshLayout;
import com.talrera.view.GifHomeHeader;
import com.talrera.view.NewTitleBar;
import com.galdalor.rcl.R;

public final class ActivityRechargeDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifHomeHeader refreshHeader;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final CusRefreshLayout swipe;

  @NonNull
  public final NewTitleBar titleBar;

  /**
   * Private, so bind is the only way to get an instance, and it passes only non-null views.
   */
  private ActivityRechargeDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifHomeHeader refreshHeader, @NonNull RecyclerView rvData,
      @NonNull CusRefreshLayout swipe, @NonNull NewTitleBar titleBar) {
    this.rootView = rootView;
    this.refreshHeader = refreshHeader;
    this.rvData = rvData;
    this.swipe = swipe;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout parameters when
    // it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that bind always receives the layout root
    // itself. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_recharge_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeDetailsBinding bind(@NonNull View rootView) {
    // Records the id being tried, so the error path can name it after a break.
    int id;
    // The first null lookup jumps past the constructor to the throw below.
    missingId: {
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

      id = R.id.swipe;
      CusRefreshLayout swipe = rootView.findViewById(id);
      if (swipe == null) {
        break missingId;
      }

      // This lookup uses the id titleBar rather than title_bar, so the layout must declare exactly
      // that id.
      id = R.id.titleBar;
      NewTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityRechargeDetailsBinding((ConstraintLayout) rootView, refreshHeader, rvData,
          swipe, titleBar);
    }
    // Resolves the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
