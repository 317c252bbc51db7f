/*
 * Binds the notice_activity layout, rooted at a LinearLayout, to a holder of twenty-one required
 * child views. Sixteen of them form four groups keyed by the suffixes Activity, Manghe, Notice and
 * Order; each group has an icon ImageView plus dot, subtile and tile TextViews. The remaining five
 * are iv, llUserEmpty, rvShowMessages, titlebar and tvContent. Construction goes only through
 * bind, which every inflate path ends in, so a returned instance never carries a missing view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talrera.view.NewTitleBar;
import com.galdalor.rcl.R;

public final class NoticeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconActivity;

  @NonNull
  public final ImageView iconManghe;

  @NonNull
  public final ImageView iconNotice;

  @NonNull
  public final ImageView iconOrder;

  @NonNull
  public final ImageView iv;

  /**
   * Declared as ConstraintLayout, so the view carrying the ll_user_empty id must be a
   * ConstraintLayout or a subclass; otherwise the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llUserEmpty;

  /**
   * Found like any other child. The binding sets no adapter or layout manager on it, so both are
   * left to the caller.
   */
  @NonNull
  public final RecyclerView rvShowMessages;

  @NonNull
  public final NewTitleBar titlebar;

  @NonNull
  public final TextView tvActivityDot;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMangheDot;

  @NonNull
  public final TextView tvNoticeDot;

  @NonNull
  public final TextView tvOrderDot;

  @NonNull
  public final TextView tvSubtileActivity;

  @NonNull
  public final TextView tvSubtileManghe;

  @NonNull
  public final TextView tvSubtileNotice;

  @NonNull
  public final TextView tvSubtileOrder;

  @NonNull
  public final TextView tvTileActivity;

  @NonNull
  public final TextView tvTileManghe;

  @NonNull
  public final TextView tvTileNotice;

  @NonNull
  public final TextView tvTileOrder;

  /**
   * Takes the root and all twenty-one children in the same order bind looks them up, and assigns
   * each to its final field. It performs no checks of its own.
   */
  private NoticeActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconActivity,
      @NonNull ImageView iconManghe, @NonNull ImageView iconNotice, @NonNull ImageView iconOrder,
      @NonNull ImageView iv, @NonNull ConstraintLayout llUserEmpty,
      @NonNull RecyclerView rvShowMessages, @NonNull NewTitleBar titlebar,
      @NonNull TextView tvActivityDot, @NonNull TextView tvContent, @NonNull TextView tvMangheDot,
      @NonNull TextView tvNoticeDot, @NonNull TextView tvOrderDot,
      @NonNull TextView tvSubtileActivity, @NonNull TextView tvSubtileManghe,
      @NonNull TextView tvSubtileNotice, @NonNull TextView tvSubtileOrder,
      @NonNull TextView tvTileActivity, @NonNull TextView tvTileManghe,
      @NonNull TextView tvTileNotice, @NonNull TextView tvTileOrder) {
    this.rootView = rootView;
    this.iconActivity = iconActivity;
    this.iconManghe = iconManghe;
    this.iconNotice = iconNotice;
    this.iconOrder = iconOrder;
    this.iv = iv;
    this.llUserEmpty = llUserEmpty;
    this.rvShowMessages = rvShowMessages;
    this.titlebar = titlebar;
    this.tvActivityDot = tvActivityDot;
    this.tvContent = tvContent;
    this.tvMangheDot = tvMangheDot;
    this.tvNoticeDot = tvNoticeDot;
    this.tvOrderDot = tvOrderDot;
    this.tvSubtileActivity = tvSubtileActivity;
    this.tvSubtileManghe = tvSubtileManghe;
    this.tvSubtileNotice = tvSubtileNotice;
    this.tvSubtileOrder = tvSubtileOrder;
    this.tvTileActivity = tvTileActivity;
    this.tvTileManghe = tvTileManghe;
    this.tvTileNotice = tvTileNotice;
    this.tvTileOrder = tvTileOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root whose own layout_ attributes are not applied, since no parent is
    // passed. The caller adds getRoot() to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching root, while a non-null parent still lets it
    // build layout parameters of the parent's type. attachToParent true with a null parent ends in
    // a NullPointerException at addView.
    View root = inflater.inflate(R.layout.notice_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the alphabetical order of the ids, so when several views are missing the
    // exception names the first one in that order. For example, with both titlebar and tv_content
    // absent, it names titlebar.
    missingId: {
      id = R.id.icon_activity;
      ImageView iconActivity = rootView.findViewById(id);
      if (iconActivity == null) {
        break missingId;
      }

      id = R.id.icon_manghe;
      ImageView iconManghe = rootView.findViewById(id);
      if (iconManghe == null) {
        break missingId;
      }

      id = R.id.icon_notice;
      ImageView iconNotice = rootView.findViewById(id);
      if (iconNotice == null) {
        break missingId;
      }

      id = R.id.icon_order;
      ImageView iconOrder = rootView.findViewById(id);
      if (iconOrder == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ll_user_empty;
      ConstraintLayout llUserEmpty = rootView.findViewById(id);
      if (llUserEmpty == null) {
        break missingId;
      }

      id = R.id.rv_show_messages;
      RecyclerView rvShowMessages = rootView.findViewById(id);
      if (rvShowMessages == null) {
        break missingId;
      }

      // If a view is found under this id but is of another class, the implicit cast to NewTitleBar
      // throws ClassCastException instead of the missing-view exception below.
      id = R.id.titlebar;
      NewTitleBar titlebar = rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_activity_dot;
      TextView tvActivityDot = rootView.findViewById(id);
      if (tvActivityDot == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_manghe_dot;
      TextView tvMangheDot = rootView.findViewById(id);
      if (tvMangheDot == null) {
        break missingId;
      }

      id = R.id.tv_notice_dot;
      TextView tvNoticeDot = rootView.findViewById(id);
      if (tvNoticeDot == null) {
        break missingId;
      }

      id = R.id.tv_order_dot;
      TextView tvOrderDot = rootView.findViewById(id);
      if (tvOrderDot == null) {
        break missingId;
      }

      id = R.id.tv_subtile_activity;
      TextView tvSubtileActivity = rootView.findViewById(id);
      if (tvSubtileActivity == null) {
        break missingId;
      }

      id = R.id.tv_subtile_manghe;
      TextView tvSubtileManghe = rootView.findViewById(id);
      if (tvSubtileManghe == null) {
        break missingId;
      }

      id = R.id.tv_subtile_notice;
      TextView tvSubtileNotice = rootView.findViewById(id);
      if (tvSubtileNotice == null) {
        break missingId;
      }

      id = R.id.tv_subtile_order;
      TextView tvSubtileOrder = rootView.findViewById(id);
      if (tvSubtileOrder == null) {
        break missingId;
      }

      id = R.id.tv_tile_activity;
      TextView tvTileActivity = rootView.findViewById(id);
      if (tvTileActivity == null) {
        break missingId;
      }

      id = R.id.tv_tile_manghe;
      TextView tvTileManghe = rootView.findViewById(id);
      if (tvTileManghe == null) {
        break missingId;
      }

      id = R.id.tv_tile_notice;
      TextView tvTileNotice = rootView.findViewById(id);
      if (tvTileNotice == null) {
        break missingId;
      }

      id = R.id.tv_tile_order;
      TextView tvTileOrder = rootView.findViewById(id);
      if (tvTileOrder == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; any other root class throws ClassCastException here,
      // even after all children are found.
      return new NoticeActivityBinding((LinearLayout) rootView, iconActivity, iconManghe,
          iconNotice, iconOrder, iv, llUserEmpty, rvShowMessages, titlebar, tvActivityDot,
          tvContent, tvMangheDot, tvNoticeDot, tvOrderDot, tvSubtileActivity, tvSubtileManghe,
          tvSubtileNotice, tvSubtileOrder, tvTileActivity, tvTileManghe, tvTileNotice, tvTileOrder);
    }
    // getResourceName turns the failing integer id into its full package:type/entry name. The
    // message therefore carries a readable name ending in, for example, id/tv_order_dot rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
