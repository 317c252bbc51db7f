/*
 * Binds the activity_drive_record layout's refresh header, list, refresh container and title bar
 * to typed final fields. inflate builds the tree from the layout and passes its root to bind, or
 * callers pass an inflated root straight to bind. bind fills the fields only when all four lookups
 * succeed. Otherwise it throws an exception naming the first ID not found.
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

public final class ActivityDriveRecordBinding implements ViewBinding {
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

  private ActivityDriveRecordBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityDriveRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriveRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_drive_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriveRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing: refresh_header is
      // checked first and titleBar last.
      id = R.id.refresh_header;
      GifHomeHeader refreshHeader = rootView.findViewById(id);
      if (refreshHeader == null) {
        break missingId;
      }

      // This layout uses the IDs rvData and titleBar rather than snake-case names, so a renamed ID
      // in the layout makes bind throw.
      id = R.id.rvData;
      RecyclerView rvData = rootView.findViewById(id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.swipe;
      CusRefreshLayout swipe = rootView.findViewById(id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.titleBar;
      NewTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout root element and throws ClassCastException
      // otherwise.
      return new ActivityDriveRecordBinding((ConstraintLayout) rootView, refreshHeader, rvData,
          swipe, titleBar);
    }
    // Example: if swipe is absent, the first two lookups pass and id equals R.id.swipe here, so
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
