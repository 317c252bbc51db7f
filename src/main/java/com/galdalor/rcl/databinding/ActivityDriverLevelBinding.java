/*
 * Binds the views of the activity_driver_level layout to typed final fields so callers can use
 * them without their own lookups. Both inflate methods end in bind, and a caller can also pass an
 * already inflated root straight to bind. bind looks up sixteen child views by id in a fixed order
 * and throws an exception naming the first id it cannot find. When every view is found, it hands
 * them all to the private constructor. The resulting object only holds these references and keeps
 * no other state.
 */
package com.galdalor.rcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;
import com.talrera.view.NewTitleBar;
import com.galdalor.rcl.R;

public final class ActivityDriverLevelBinding implements ViewBinding {
  /**
   * Top-level view of the layout, reachable from outside only through getRoot; bind casts whatever
   * root it is given to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consData;

  @NonNull
  public final ConstraintLayout consTop;

  @NonNull
  public final ImageView ivDriverLevel;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout llDriveCount;

  @NonNull
  public final LinearLayout llDriveDuration;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final ShadowLayout slList;

  @NonNull
  public final NewTitleBar titleBar;

  @NonNull
  public final TextView tvDriveCount;

  @NonNull
  public final TextView tvDriveCountText;

  @NonNull
  public final TextView tvDriveDuration;

  @NonNull
  public final TextView tvDriveDurationText;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final View viewBg;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null.
   */
  private ActivityDriverLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consData, @NonNull ConstraintLayout consTop,
      @NonNull ImageView ivDriverLevel, @NonNull ImageView ivTopBg,
      @NonNull LinearLayout llDriveCount, @NonNull LinearLayout llDriveDuration,
      @NonNull RecyclerView rvData, @NonNull NestedScrollView scroll,
      @NonNull ShadowLayout slList, @NonNull NewTitleBar titleBar, @NonNull TextView tvDriveCount,
      @NonNull TextView tvDriveCountText, @NonNull TextView tvDriveDuration,
      @NonNull TextView tvDriveDurationText, @NonNull TextView tvNick, @NonNull View viewBg) {
    this.rootView = rootView;
    this.consData = consData;
    this.consTop = consTop;
    this.ivDriverLevel = ivDriverLevel;
    this.ivTopBg = ivTopBg;
    this.llDriveCount = llDriveCount;
    this.llDriveDuration = llDriveDuration;
    this.rvData = rvData;
    this.scroll = scroll;
    this.slList = slList;
    this.titleBar = titleBar;
    this.tvDriveCount = tvDriveCount;
    this.tvDriveCountText = tvDriveCountText;
    this.tvDriveDuration = tvDriveDuration;
    this.tvDriveDurationText = tvDriveDurationText;
    this.tvNick = tvNick;
    this.viewBg = viewBg;
  }

  /**
   * Returns the root passed to bind, which is the view to put on screen, for example with
   * setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityDriverLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static ActivityDriverLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the inflater uses parent only to build layout params and returns
    // the layout's own root, not the parent; the real attach is the explicit addView below.
    View root = inflater.inflate(R.layout.activity_driver_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverLevelBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, when the block is left early, it still holds the id of
    // the view that was not found.
    int id;
    // A break skips the constructor call and falls through to the exception below; reaching the
    // return means all sixteen views were found.
    missingId: {
      id = R.id.cons_data;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id; if the found view has another type, the assignment throws ClassCastException.
      ConstraintLayout consData = rootView.findViewById(id);
      if (consData == null) {
        break missingId;
      }

      id = R.id.cons_top;
      // Lookups stop at the first miss: if cons_data is found but cons_top is not, id stays at
      // R.id.cons_top and the later views are never searched.
      ConstraintLayout consTop = rootView.findViewById(id);
      if (consTop == null) {
        break missingId;
      }

      id = R.id.iv_driver_level;
      ImageView ivDriverLevel = rootView.findViewById(id);
      if (ivDriverLevel == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.ll_drive_count;
      LinearLayout llDriveCount = rootView.findViewById(id);
      if (llDriveCount == null) {
        break missingId;
      }

      id = R.id.ll_drive_duration;
      LinearLayout llDriveDuration = rootView.findViewById(id);
      if (llDriveDuration == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = rootView.findViewById(id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.sl_list;
      ShadowLayout slList = rootView.findViewById(id);
      if (slList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      NewTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_drive_count;
      TextView tvDriveCount = rootView.findViewById(id);
      if (tvDriveCount == null) {
        break missingId;
      }

      id = R.id.tv_drive_count_text;
      TextView tvDriveCountText = rootView.findViewById(id);
      if (tvDriveCountText == null) {
        break missingId;
      }

      id = R.id.tv_drive_duration;
      TextView tvDriveDuration = rootView.findViewById(id);
      if (tvDriveDuration == null) {
        break missingId;
      }

      id = R.id.tv_drive_duration_text;
      TextView tvDriveDurationText = rootView.findViewById(id);
      if (tvDriveDurationText == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = rootView.findViewById(id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast needs the layout's top-level element to be a ConstraintLayout; any other root
      // type throws ClassCastException here.
      return new ActivityDriverLevelBinding((ConstraintLayout) rootView, consData, consTop,
          ivDriverLevel, ivTopBg, llDriveCount, llDriveDuration, rvData, scroll, slList, titleBar,
          tvDriveCount, tvDriveCountText, tvDriveDuration, tvDriveDurationText, tvNick, viewBg);
    }
    // getResourceName turns the numeric id into its full resource name, such as one ending in
    // id/cons_top, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so code that catches that type also catches a layout
    // missing one of these views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
