/*
 * Gives typed access to the eleven required views of the fragment_main layout, each found once and
 * kept in a final field. Either inflate overload ends in bind. bind checks the views by id in a
 * fixed order and either builds the binding or throws, naming the first absent id. getRoot then
 * returns the root view that bind was given.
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

import com.airbnb.lottie.LottieAnimationView;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.GifHomeHeader;
import com.talrera.view.RoundTextView;
import com.galdalor.rcl.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout consHead;

  @NonNull
  public final ImageView ivKefu;

  @NonNull
  public final ImageView ivMsg;

  /**
   * Typed as the Lottie library's view class, so its own methods are callable without a cast.
   */
  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final GifHomeHeader refreshHeader;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final View statusBar;

  @NonNull
  public final CusRefreshLayout swipe;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final RoundTextView tvKefuCount;

  @NonNull
  public final RoundTextView tvMsgCount;

  /**
   * Private; bind is the only caller, and it passes each view only after confirming it is
   * non-null.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consHead, @NonNull ImageView ivKefu, @NonNull ImageView ivMsg,
      @NonNull LottieAnimationView lottie, @NonNull GifHomeHeader refreshHeader,
      @NonNull RecyclerView rvData, @NonNull View statusBar, @NonNull CusRefreshLayout swipe,
      @NonNull TextView tvGold, @NonNull RoundTextView tvKefuCount,
      @NonNull RoundTextView tvMsgCount) {
    this.root = rootView;
    this.consHead = consHead;
    this.ivKefu = ivKefu;
    this.ivMsg = ivMsg;
    this.lottie = lottie;
    this.refreshHeader = refreshHeader;
    this.rvData = rvData;
    this.statusBar = statusBar;
    this.swipe = swipe;
    this.tvGold = tvGold;
    this.tvKefuCount = tvKefuCount;
    this.tvMsgCount = tvMsgCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the root's XML layout_ attributes produce no LayoutParams. The caller sets
   * them when adding the view.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching happens separately below, so bind
    // always receives the layout root itself.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given root must be a ConstraintLayout because of the cast at construction. Its descendants
   * may be at any depth.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Only the first failing lookup is reported. If iv_msg and tv_gold were both absent, id would
    // hold R.id.iv_msg at the break, because iv_msg is checked earlier.
    missingId: {
      id = R.id.cons_head;
      ConstraintLayout consHead = rootView.findViewById(id);
      if (consHead == null) {
        break missingId;
      }

      id = R.id.iv_kefu;
      ImageView ivKefu = rootView.findViewById(id);
      if (ivKefu == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = rootView.findViewById(id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = rootView.findViewById(id);
      if (lottie == null) {
        break missingId;
      }

      // refresh_header and swipe are the same ids that FrMyinfoBinding uses. The search stays
      // within this rootView, so the two layouts do not interfere.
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

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.swipe;
      CusRefreshLayout swipe = rootView.findViewById(id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tv_gold;
      TextView tvGold = rootView.findViewById(id);
      if (tvGold == null) {
        break missingId;
      }

      id = R.id.tv_kefu_count;
      RoundTextView tvKefuCount = rootView.findViewById(id);
      if (tvKefuCount == null) {
        break missingId;
      }

      id = R.id.tv_msg_count;
      RoundTextView tvMsgCount = rootView.findViewById(id);
      if (tvMsgCount == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter order. The cast throws
      // ClassCastException for a root of any other type.
      return new FragmentMainBinding((ConstraintLayout) rootView, consHead, ivKefu, ivMsg, lottie,
          refreshHeader, rvData, statusBar, swipe, tvGold, tvKefuCount, tvMsgCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, when id holds the missing view's id. The exception names it
    // instead of returning a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
