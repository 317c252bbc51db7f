/*
 * Collects the twenty-three required views of the activity_site_details layout into one holder
 * whose fields are final. The inflate overloads load the layout, optionally attach it to a parent,
 * and pass the root to bind. bind can also take an existing root. bind looks up each child by id
 * in a fixed order through the whole subtree, stopping at the first one missing. The holder is
 * built only when every lookup succeeds. Otherwise a NullPointerException names the first missing
 * id in that order.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;
import com.talrera.media.IjkVideoView;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.GifHomeHeader;
import com.talrera.view.NewTitleBar;
import com.talrera.view.RoundTextView;
import com.galdalor.rcl.R;
import com.zhpan.bannerview.BannerViewPager;

public final class ActivitySiteDetailsBinding implements ViewBinding {
  /**
   * Top-level view, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivVideoFull;

  @NonNull
  public final GifHomeHeader refreshHeader;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Filled from the id share_1; the field name drops the underscore.
   */
  @NonNull
  public final ShadowLayout share1;

  @NonNull
  public final ShadowLayout slList;

  @NonNull
  public final TextView state;

  @NonNull
  public final CusRefreshLayout swipe;

  @NonNull
  public final NewTitleBar titleBar;

  @NonNull
  public final RoundTextView tvBg;

  @NonNull
  public final TextView tvCurCar;

  @NonNull
  public final TextView tvCurTotal;

  @NonNull
  public final TextView tvDetailsText;

  @NonNull
  public final RoundTextView tvIndex;

  @NonNull
  public final TextView tvListText;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvRandomLook;

  @NonNull
  public final TextView tvRoadIntroduction;

  /**
   * Looked up by the id video; its behavior is defined by the IjkVideoView class.
   */
  @NonNull
  public final IjkVideoView video;

  /**
   * Declared with the raw BannerViewPager type, so callers supply any type arguments themselves.
   */
  @NonNull
  public final BannerViewPager vpBanner;

  /**
   * Private, and called only from bind once all twenty-three lookups have returned non-null views.
   */
  private ActivitySiteDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivImage, @NonNull ImageView ivPlay, @NonNull ImageView ivVideoFull,
      @NonNull GifHomeHeader refreshHeader, @NonNull RecyclerView rvData,
      @NonNull NestedScrollView scroll, @NonNull ShadowLayout share1, @NonNull ShadowLayout slList,
      @NonNull TextView state, @NonNull CusRefreshLayout swipe, @NonNull NewTitleBar titleBar,
      @NonNull RoundTextView tvBg, @NonNull TextView tvCurCar, @NonNull TextView tvCurTotal,
      @NonNull TextView tvDetailsText, @NonNull RoundTextView tvIndex,
      @NonNull TextView tvListText, @NonNull TextView tvPlay, @NonNull TextView tvRandomLook,
      @NonNull TextView tvRoadIntroduction, @NonNull IjkVideoView video,
      @NonNull BannerViewPager vpBanner) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivImage = ivImage;
    this.ivPlay = ivPlay;
    this.ivVideoFull = ivVideoFull;
    this.refreshHeader = refreshHeader;
    this.rvData = rvData;
    this.scroll = scroll;
    this.share1 = share1;
    this.slList = slList;
    this.state = state;
    this.swipe = swipe;
    this.titleBar = titleBar;
    this.tvBg = tvBg;
    this.tvCurCar = tvCurCar;
    this.tvCurTotal = tvCurTotal;
    this.tvDetailsText = tvDetailsText;
    this.tvIndex = tvIndex;
    this.tvListText = tvListText;
    this.tvPlay = tvPlay;
    this.tvRandomLook = tvRandomLook;
    this.tvRoadIntroduction = tvRoadIntroduction;
    this.video = video;
    this.vpBanner = vpBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySiteDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout parameters
    // during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySiteDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout parameters without attaching. The
    // branch below adds the root once when requested, and throws from addView if parent is null.
    View root = inflater.inflate(R.layout.activity_site_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySiteDetailsBinding bind(@NonNull View rootView) {
    // Keeps the most recent id tried. After a break it is the id of the view that was not found.
    int id;
    // The labeled block lets any failed lookup skip straight to the throw. The order of the
    // lookups below decides which id is reported when more than one view is absent; for example,
    // if both iv_play and video are missing, iv_play is named, because it is checked fourth and
    // video twenty-second.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_video_full;
      ImageView ivVideoFull = rootView.findViewById(id);
      if (ivVideoFull == null) {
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

      id = R.id.scroll;
      NestedScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.share_1;
      ShadowLayout share1 = rootView.findViewById(id);
      if (share1 == null) {
        break missingId;
      }

      id = R.id.sl_list;
      ShadowLayout slList = rootView.findViewById(id);
      if (slList == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.swipe;
      CusRefreshLayout swipe = rootView.findViewById(id);
      if (swipe == null) {
        break missingId;
      }

      // This lookup uses title_bar, so the layout must declare that id for this screen.
      id = R.id.title_bar;
      NewTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_bg;
      // Typed as RoundTextView. A view under tv_bg of an unrelated type fails the assignment with
      // a ClassCastException rather than producing null.
      RoundTextView tvBg = rootView.findViewById(id);
      if (tvBg == null) {
        break missingId;
      }

      id = R.id.tv_cur_car;
      TextView tvCurCar = rootView.findViewById(id);
      if (tvCurCar == null) {
        break missingId;
      }

      id = R.id.tv_cur_total;
      TextView tvCurTotal = rootView.findViewById(id);
      if (tvCurTotal == null) {
        break missingId;
      }

      id = R.id.tv_details_text;
      TextView tvDetailsText = rootView.findViewById(id);
      if (tvDetailsText == null) {
        break missingId;
      }

      id = R.id.tv_index;
      RoundTextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_list_text;
      TextView tvListText = rootView.findViewById(id);
      if (tvListText == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = rootView.findViewById(id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_random_look;
      TextView tvRandomLook = rootView.findViewById(id);
      if (tvRandomLook == null) {
        break missingId;
      }

      id = R.id.tv_road_introduction;
      TextView tvRoadIntroduction = rootView.findViewById(id);
      if (tvRoadIntroduction == null) {
        break missingId;
      }

      id = R.id.video;
      IjkVideoView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      BannerViewPager vpBanner = rootView.findViewById(id);
      if (vpBanner == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so the layout's top-level element must be of that
      // type, or this throws a ClassCastException. The argument order must match the constructor's
      // parameter order exactly. Several parameters share the same type, so a swap would still
      // compile.
      return new ActivitySiteDetailsBinding((ConstraintLayout) rootView, ivBg, ivImage, ivPlay,
          ivVideoFull, refreshHeader, rvData, scroll, share1, slList, state, swipe, titleBar, tvBg,
          tvCurCar, tvCurTotal, tvDetailsText, tvIndex, tvListText, tvPlay, tvRandomLook,
          tvRoadIntroduction, video, vpBanner);
    }
    // Converts the failing id to its full resource name, so the message points at a specific
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
