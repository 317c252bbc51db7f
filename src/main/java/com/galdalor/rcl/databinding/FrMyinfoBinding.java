/*
 * Holds direct references to the views of the fr_myinfo layout, so callers can reach them without
 * searching the view tree again. Both inflate overloads build the view hierarchy from
 * R.layout.fr_myinfo and pass it to bind. bind looks up each of the thirty-two required child
 * views by resource id, then passes them, with the root, to the private constructor. Only bind
 * calls the constructor, and only after every lookup has returned a view, so each public field of
 * a returned instance refers to a view inside the tree that getRoot returns. A layout that lacks
 * any of these ids makes bind throw rather than return a partial object.
 */
package com.galdalor.rcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.GifHomeHeader;
import com.talrera.view.ObservableScrollView;
import com.talrera.view.RoundTextView;
import com.galdalor.rcl.R;

public final class FrMyinfoBinding implements ViewBinding {
  /**
   * The inflated layout root. It is kept private and exposed only through getRoot, so the
   * ViewBinding contract returns the exact view that bind received.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Every public field below is final and is assigned once in the constructor, so a binding's
   * references never point at different views later.
   */
  @NonNull
  public final ConstraintLayout cons;

  @NonNull
  public final ConstraintLayout consGold;

  @NonNull
  public final ConstraintLayout consSilver;

  /**
   * Declared with its concrete Material type, so callers can use the shape API without a cast. If
   * the view with id cv_avatar had another type, the assignment in bind would throw
   * ClassCastException.
   */
  @NonNull
  public final ShapeableImageView cvAvatar;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDriverLevel;

  @NonNull
  public final ConstraintLayout ll1;

  @NonNull
  public final LinearLayout llCurYuyue;

  @NonNull
  public final LinearLayout llJiashi;

  @NonNull
  public final LinearLayout llKefu;

  @NonNull
  public final LinearLayout llMingxi;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final LinearLayout llWenti;

  @NonNull
  public final LinearLayout llYh;

  /**
   * The ids refresh_header and swipe are also looked up by FragmentMainBinding. R.id values are
   * app-wide, but each lookup searches only its own rootView, so the two layouts resolve them
   * separately.
   */
  @NonNull
  public final GifHomeHeader refreshHeader;

  @NonNull
  public final RelativeLayout rlHead;

  /**
   * Typed as ImageView because that is the type bind assigns from the view with id rl_setting.
   */
  @NonNull
  public final ImageView rlSetting;

  @NonNull
  public final ObservableScrollView sc;

  @NonNull
  public final CusRefreshLayout swipe;

  @NonNull
  public final RoundTextView top;

  @NonNull
  public final TextView tvAmountGold;

  @NonNull
  public final TextView tvAmountGoldText;

  @NonNull
  public final TextView tvAmountSilver;

  @NonNull
  public final TextView tvAmountSilverText;

  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSigin;

  @NonNull
  public final View vTopBg;

  @NonNull
  public final View viewInfo;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null,
   * in field order.
   */
  private FrMyinfoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cons,
      @NonNull ConstraintLayout consGold, @NonNull ConstraintLayout consSilver,
      @NonNull ShapeableImageView cvAvatar, @NonNull ImageView ivArrowRight,
      @NonNull ImageView ivBack, @NonNull ImageView ivDriverLevel, @NonNull ConstraintLayout ll1,
      @NonNull LinearLayout llCurYuyue, @NonNull LinearLayout llJiashi,
      @NonNull LinearLayout llKefu, @NonNull LinearLayout llMingxi, @NonNull LinearLayout llMsg,
      @NonNull LinearLayout llWenti, @NonNull LinearLayout llYh, @NonNull GifHomeHeader refreshHeader,
      @NonNull RelativeLayout rlHead, @NonNull ImageView rlSetting, @NonNull ObservableScrollView sc,
      @NonNull CusRefreshLayout swipe, @NonNull RoundTextView top, @NonNull TextView tvAmountGold,
      @NonNull TextView tvAmountGoldText, @NonNull TextView tvAmountSilver,
      @NonNull TextView tvAmountSilverText, @NonNull TextView tvCharge, @NonNull TextView tvHead,
      @NonNull TextView tvId, @NonNull TextView tvName, @NonNull TextView tvSigin,
      @NonNull View vTopBg, @NonNull View viewInfo) {
    this.root = rootView;
    this.cons = cons;
    this.consGold = consGold;
    this.consSilver = consSilver;
    this.cvAvatar = cvAvatar;
    this.ivArrowRight = ivArrowRight;
    this.ivBack = ivBack;
    this.ivDriverLevel = ivDriverLevel;
    this.ll1 = ll1;
    this.llCurYuyue = llCurYuyue;
    this.llJiashi = llJiashi;
    this.llKefu = llKefu;
    this.llMingxi = llMingxi;
    this.llMsg = llMsg;
    this.llWenti = llWenti;
    this.llYh = llYh;
    this.refreshHeader = refreshHeader;
    this.rlHead = rlHead;
    this.rlSetting = rlSetting;
    this.sc = sc;
    this.swipe = swipe;
    this.top = top;
    this.tvAmountGold = tvAmountGold;
    this.tvAmountGoldText = tvAmountGoldText;
    this.tvAmountSilver = tvAmountSilver;
    this.tvAmountSilverText = tvAmountSilverText;
    this.tvCharge = tvCharge;
    this.tvHead = tvHead;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvSigin = tvSigin;
    this.vTopBg = vTopBg;
    this.viewInfo = viewInfo;
  }

  /**
   * Returns the view that was handed to bind. Through either inflate path, this is the top of the
   * inflated fr_myinfo tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from its XML layout_ attributes. The
   * caller must supply params when adding the view somewhere.
   */
  @NonNull
  public static FrMyinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrMyinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build LayoutParams from the root's layout_
    // attributes. attachToRoot stays false, so the view is only added below, and only when
    // requested.
    View root = inflater.inflate(R.layout.fr_myinfo, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated anywhere, not only by the inflate methods. The root itself must be a
   * ConstraintLayout, because it is cast when the binding is constructed.
   */
  @NonNull
  public static FrMyinfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // The labeled block lets each failed lookup jump to the error code after it while id still
    // holds the id that was not found. Reaching the return inside the block skips the throw
    // entirely.
    missingId: {
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth. If two views share an id, the first one found is used.
      id = R.id.cons;
      ConstraintLayout cons = rootView.findViewById(id);
      if (cons == null) {
        break missingId;
      }

      // The lookup order decides which id is reported. If both cons_gold and tv_name were absent,
      // id would be R.id.cons_gold when break runs, so only cons_gold would be named.
      id = R.id.cons_gold;
      ConstraintLayout consGold = rootView.findViewById(id);
      if (consGold == null) {
        break missingId;
      }

      id = R.id.cons_silver;
      ConstraintLayout consSilver = rootView.findViewById(id);
      if (consSilver == null) {
        break missingId;
      }

      id = R.id.cv_avatar;
      ShapeableImageView cvAvatar = rootView.findViewById(id);
      if (cvAvatar == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = rootView.findViewById(id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_driver_level;
      ImageView ivDriverLevel = rootView.findViewById(id);
      if (ivDriverLevel == null) {
        break missingId;
      }

      id = R.id.ll1;
      ConstraintLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_cur_yuyue;
      LinearLayout llCurYuyue = rootView.findViewById(id);
      if (llCurYuyue == null) {
        break missingId;
      }

      id = R.id.ll_jiashi;
      LinearLayout llJiashi = rootView.findViewById(id);
      if (llJiashi == null) {
        break missingId;
      }

      id = R.id.ll_kefu;
      LinearLayout llKefu = rootView.findViewById(id);
      if (llKefu == null) {
        break missingId;
      }

      id = R.id.ll_mingxi;
      LinearLayout llMingxi = rootView.findViewById(id);
      if (llMingxi == null) {
        break missingId;
      }

      id = R.id.ll_msg;
      LinearLayout llMsg = rootView.findViewById(id);
      if (llMsg == null) {
        break missingId;
      }

      id = R.id.ll_wenti;
      LinearLayout llWenti = rootView.findViewById(id);
      if (llWenti == null) {
        break missingId;
      }

      id = R.id.ll_yh;
      LinearLayout llYh = rootView.findViewById(id);
      if (llYh == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      GifHomeHeader refreshHeader = rootView.findViewById(id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = rootView.findViewById(id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      ImageView rlSetting = rootView.findViewById(id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.sc;
      ObservableScrollView sc = rootView.findViewById(id);
      if (sc == null) {
        break missingId;
      }

      id = R.id.swipe;
      CusRefreshLayout swipe = rootView.findViewById(id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.top;
      RoundTextView top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_amount_gold;
      TextView tvAmountGold = rootView.findViewById(id);
      if (tvAmountGold == null) {
        break missingId;
      }

      id = R.id.tv_amount_gold_text;
      TextView tvAmountGoldText = rootView.findViewById(id);
      if (tvAmountGoldText == null) {
        break missingId;
      }

      id = R.id.tv_amount_silver;
      TextView tvAmountSilver = rootView.findViewById(id);
      if (tvAmountSilver == null) {
        break missingId;
      }

      id = R.id.tv_amount_silver_text;
      TextView tvAmountSilverText = rootView.findViewById(id);
      if (tvAmountSilverText == null) {
        break missingId;
      }

      id = R.id.tv_charge;
      TextView tvCharge = rootView.findViewById(id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = rootView.findViewById(id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sigin;
      TextView tvSigin = rootView.findViewById(id);
      if (tvSigin == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      View vTopBg = rootView.findViewById(id);
      if (vTopBg == null) {
        break missingId;
      }

      id = R.id.view_info;
      View viewInfo = rootView.findViewById(id);
      if (viewInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout. The arguments
      // follow the constructor's parameter order, which matches the lookup order above.
      return new FrMyinfoBinding((ConstraintLayout) rootView, cons, consGold, consSilver, cvAvatar,
          ivArrowRight, ivBack, ivDriverLevel, ll1, llCurYuyue, llJiashi, llKefu, llMingxi,
          llMsg, llWenti, llYh, refreshHeader, rlHead, rlSetting, sc, swipe, top, tvAmountGold,
          tvAmountGoldText, tvAmountSilver, tvAmountSilverText, tvCharge, tvHead, tvId, tvName,
          tvSigin, vTopBg, viewInfo);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example
    // com.galdalor.rcl:id/cons, so the message can be read directly.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers get either a complete binding or an exception
    // naming exactly one absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
