/*
 * Binds the views of the activity_check_in layout to typed final fields, so callers reach them
 * without repeated lookups. A binding is built in one of two ways: inflate builds the view tree
 * and hands its root to bind, or a caller passes an already inflated root straight to bind. bind
 * looks up each required view by ID in a fixed order and builds the binding only when every lookup
 * succeeds. Otherwise it throws an exception naming the first ID it could not find. Instances hold
 * no other state, and their fields never change after construction.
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

import com.talrera.view.NewTitleBar;
import com.talrera.view.RoundTextView;
import com.galdalor.rcl.R;

/**
 * The root must be a ConstraintLayout, because bind casts it before calling the private
 * constructor. Every public field points to a view found under that root.
 */
public final class ActivityCheckInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consData;

  @NonNull
  public final TextView ivHead;

  @NonNull
  public final ImageView ivTopbg;

  @NonNull
  public final RecyclerView rvSiginData;

  @NonNull
  public final NewTitleBar titleBar;

  @NonNull
  public final TextView tvContinuousState;

  @NonNull
  public final RoundTextView tvSigin;

  @NonNull
  public final TextView tvSilver;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  private ActivityCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consData, @NonNull TextView ivHead, @NonNull ImageView ivTopbg,
      @NonNull RecyclerView rvSiginData, @NonNull NewTitleBar titleBar,
      @NonNull TextView tvContinuousState, @NonNull RoundTextView tvSigin,
      @NonNull TextView tvSilver, @NonNull TextView tvText1, @NonNull TextView tvText2) {
    this.rootView = rootView;
    this.consData = consData;
    this.ivHead = ivHead;
    this.ivTopbg = ivTopbg;
    this.rvSiginData = rvSiginData;
    this.titleBar = titleBar;
    this.tvContinuousState = tvContinuousState;
    this.tvSigin = tvSigin;
    this.tvSilver = tvSilver;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build the root's layout
    // params from parent without adding the root yet. Attaching is left to the next step, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_check_in, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInBinding bind(@NonNull View rootView) {
    // Each step stores the ID in id before its lookup. When a lookup returns null and breaks out
    // of the block, id still holds the ID that was missing.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // path. The only way to leave the block normally is the return at its end.
    missingId: {
      id = R.id.cons_data;
      ConstraintLayout consData = rootView.findViewById(id);
      if (consData == null) {
        break missingId;
      }

      id = R.id.iv_head;
      TextView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_topbg;
      ImageView ivTopbg = rootView.findViewById(id);
      if (ivTopbg == null) {
        break missingId;
      }

      id = R.id.rv_sigin_data;
      RecyclerView rvSiginData = rootView.findViewById(id);
      if (rvSiginData == null) {
        break missingId;
      }

      id = R.id.title_bar;
      NewTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_continuous_state;
      TextView tvContinuousState = rootView.findViewById(id);
      if (tvContinuousState == null) {
        break missingId;
      }

      id = R.id.tv_sigin;
      RoundTextView tvSigin = rootView.findViewById(id);
      if (tvSigin == null) {
        break missingId;
      }

      id = R.id.tv_silver;
      TextView tvSilver = rootView.findViewById(id);
      if (tvSilver == null) {
        break missingId;
      }

      id = R.id.tv_text1;
      TextView tvText1 = rootView.findViewById(id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tv_text2;
      TextView tvText2 = rootView.findViewById(id);
      if (tvText2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. Any other root type
      // throws ClassCastException here, even after every child was found.
      return new ActivityCheckInBinding((ConstraintLayout) rootView, consData, ivHead, ivTopbg,
          rvSiginData, titleBar, tvContinuousState, tvSigin, tvSilver, tvText1, tvText2);
    }
    // Example: if cons_data, iv_head and iv_topbg are present but rv_sigin_data is absent, id
    // equals R.id.rv_sigin_data here. getResourceName turns that ID into its full package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
