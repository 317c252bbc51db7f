/*
 * Binds the twenty-one child views of the activity_cur_book layout to typed final fields,
 * alongside the root ConstraintLayout. inflate builds the view tree from the layout resource and
 * forwards its root to bind. A caller holding an inflated root can also call bind directly. bind
 * checks each ID in field order and stops at the first absent view, so a binding exists only when
 * the whole layout matches. The fields are assigned once in the private constructor and hold no
 * other state.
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
import androidx.viewbinding.ViewBinding;

import com.talrera.view.NewTitleBar;
import com.talrera.view.RoundTextView;
import com.galdalor.rcl.R;

public final class ActivityCurBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 空
   */
  @NonNull
  public final ConstraintLayout consEmpty;

  /**
   * 预约信息
   */
  @NonNull
  public final ConstraintLayout consInfo;

  /**
   * Typed as a plain View, so the layout may put any view class under this ID, and callers only
   * get View methods on it.
   */
  @NonNull
  public final View empty;

  @NonNull
  public final ImageView ivGou;

  @NonNull
  public final LinearLayout llBook;

  @NonNull
  public final LinearLayout llMode;

  /**
   * 订单编号
   */
  @NonNull
  public final LinearLayout llOrder;

  /**
   * 场地名称
   */
  @NonNull
  public final LinearLayout llSite;

  @NonNull
  public final NewTitleBar titleBar;

  @NonNull
  public final TextView tvBookText;

  /**
   * 预约时间
   */
  @NonNull
  public final TextView tvBookTime;

  @NonNull
  public final RoundTextView tvCancelBook;

  @NonNull
  public final TextView tvLineUpCount;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvModeText;

  @NonNull
  public final TextView tvNotify;

  /**
   * 订单编号
   */
  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderText;

  /**
   * 场地名称
   */
  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvSiteText;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so every instance comes from bind after all twenty-one lookups have succeeded.
   */
  private ActivityCurBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consEmpty, @NonNull ConstraintLayout consInfo, @NonNull View empty,
      @NonNull ImageView ivGou, @NonNull LinearLayout llBook, @NonNull LinearLayout llMode,
      @NonNull LinearLayout llOrder, @NonNull LinearLayout llSite, @NonNull NewTitleBar titleBar,
      @NonNull TextView tvBookText, @NonNull TextView tvBookTime,
      @NonNull RoundTextView tvCancelBook, @NonNull TextView tvLineUpCount,
      @NonNull TextView tvMode, @NonNull TextView tvModeText, @NonNull TextView tvNotify,
      @NonNull TextView tvOrderId, @NonNull TextView tvOrderText, @NonNull TextView tvSite,
      @NonNull TextView tvSiteText, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.consEmpty = consEmpty;
    this.consInfo = consInfo;
    this.empty = empty;
    this.ivGou = ivGou;
    this.llBook = llBook;
    this.llMode = llMode;
    this.llOrder = llOrder;
    this.llSite = llSite;
    this.titleBar = titleBar;
    this.tvBookText = tvBookText;
    this.tvBookTime = tvBookTime;
    this.tvCancelBook = tvCancelBook;
    this.tvLineUpCount = tvLineUpCount;
    this.tvMode = tvMode;
    this.tvModeText = tvModeText;
    this.tvNotify = tvNotify;
    this.tvOrderId = tvOrderId;
    this.tvOrderText = tvOrderText;
    this.tvSite = tvSite;
    this.tvSiteText = tvSiteText;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view bind received, which is the top of the tree containing every field.
    return rootView;
  }

  @NonNull
  public static ActivityCurBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and has no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching is wanted. Attaching
    // happens separately below, so the value handed to bind is always the layout's root and not
    // the parent.
    View root = inflater.inflate(R.layout.activity_cur_book, parent, false);
    // parent has to be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCurBookBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the error path after the block can name the view
    // that was not found.
    int id;
    // A break from any lookup jumps past the return to the exception below, so no partly filled
    // binding is ever created.
    missingId: {
      id = R.id.cons_empty;
      ConstraintLayout consEmpty = rootView.findViewById(id);
      if (consEmpty == null) {
        break missingId;
      }

      id = R.id.cons_info;
      ConstraintLayout consInfo = rootView.findViewById(id);
      if (consInfo == null) {
        break missingId;
      }

      // Because this lookup accepts any View subtype, it can fail only when the ID is absent,
      // never because of a type mismatch.
      id = R.id.empty;
      View empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.iv_gou;
      ImageView ivGou = rootView.findViewById(id);
      if (ivGou == null) {
        break missingId;
      }

      id = R.id.ll_book;
      LinearLayout llBook = rootView.findViewById(id);
      if (llBook == null) {
        break missingId;
      }

      id = R.id.ll_mode;
      LinearLayout llMode = rootView.findViewById(id);
      if (llMode == null) {
        break missingId;
      }

      id = R.id.ll_order;
      LinearLayout llOrder = rootView.findViewById(id);
      if (llOrder == null) {
        break missingId;
      }

      id = R.id.ll_site;
      LinearLayout llSite = rootView.findViewById(id);
      if (llSite == null) {
        break missingId;
      }

      id = R.id.title_bar;
      NewTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_book_text;
      TextView tvBookText = rootView.findViewById(id);
      if (tvBookText == null) {
        break missingId;
      }

      id = R.id.tv_book_time;
      TextView tvBookTime = rootView.findViewById(id);
      if (tvBookTime == null) {
        break missingId;
      }

      id = R.id.tv_cancel_book;
      RoundTextView tvCancelBook = rootView.findViewById(id);
      if (tvCancelBook == null) {
        break missingId;
      }

      id = R.id.tv_line_up_count;
      TextView tvLineUpCount = rootView.findViewById(id);
      if (tvLineUpCount == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = rootView.findViewById(id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_mode_text;
      TextView tvModeText = rootView.findViewById(id);
      if (tvModeText == null) {
        break missingId;
      }

      id = R.id.tv_notify;
      TextView tvNotify = rootView.findViewById(id);
      if (tvNotify == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = rootView.findViewById(id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_order_text;
      TextView tvOrderText = rootView.findViewById(id);
      if (tvOrderText == null) {
        break missingId;
      }

      id = R.id.tv_site;
      TextView tvSite = rootView.findViewById(id);
      if (tvSite == null) {
        break missingId;
      }

      id = R.id.tv_site_text;
      TextView tvSiteText = rootView.findViewById(id);
      if (tvSiteText == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout uses a
      // different root element, even though every child lookup passed.
      return new ActivityCurBookBinding((ConstraintLayout) rootView, consEmpty, consInfo, empty,
          ivGou, llBook, llMode, llOrder, llSite, titleBar, tvBookText, tvBookTime, tvCancelBook,
          tvLineUpCount, tvMode, tvModeText, tvNotify, tvOrderId, tvOrderText, tvSite, tvSiteText,
          tvStatus);
    }
    // Example: if the layout lacks tv_cancel_book, the earlier lookups succeed, id ends as
    // R.id.tv_cancel_book, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
