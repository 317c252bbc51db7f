/*
 * Binds the dialog_play_card layout, where six children are required and three (line, tv_pay,
 * tv_title) may be absent. inflate builds the tree and hands it to bind. bind throws on the first
 * missing required view but stores null for an absent optional one, so code using line, tvPay or
 * tvTitle has to null-check them first.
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

import com.talrera.view.RoundTextView;
import com.galdalor.rcl.R;

public final class DialogPlayCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Null when the bound tree has no view with id line; unlike the required fields, it is filled
   * without a check.
   */
  @Nullable
  public final View line;

  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final RecyclerView rvPlayCardData;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountText;

  @NonNull
  public final TextView tvCountTitle;

  /**
   * Can be null like line; when present it must be a RoundTextView, since bind casts it.
   */
  @Nullable
  public final RoundTextView tvPay;

  @Nullable
  public final TextView tvTitle;

  private DialogPlayCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @Nullable View line, @NonNull LinearLayout llOk, @NonNull RecyclerView rvPlayCardData,
      @NonNull TextView tvAmount, @NonNull TextView tvAmountText, @NonNull TextView tvCountTitle,
      @Nullable RoundTextView tvPay, @Nullable TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.line = line;
    this.llOk = llOk;
    this.rvPlayCardData = rvPlayCardData;
    this.tvAmount = tvAmount;
    this.tvAmountText = tvAmountText;
    this.tvCountTitle = tvCountTitle;
    this.tvPay = tvPay;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params for the root. Attachment is done by addView
    // because an inflater told to attach returns the parent, while bind must receive the layout's
    // own root.
    View root = inflater.inflate(R.layout.dialog_play_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayCardBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name;
    // line, tv_pay and tv_title are optional and may be null.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // No null check follows, so an absent line is passed on as null, and id is overwritten by
      // the next lookup without ever being reported.
      id = R.id.line;
      View line = rootView.findViewById(id);

      id = R.id.ll_ok;
      LinearLayout llOk = (LinearLayout) rootView.findViewById(id);
      if (llOk == null) {
        break missingId;
      }

      id = R.id.rv_play_card_data;
      RecyclerView rvPlayCardData = (RecyclerView) rootView.findViewById(id);
      if (rvPlayCardData == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = (TextView) rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_amount_text;
      TextView tvAmountText = (TextView) rootView.findViewById(id);
      if (tvAmountText == null) {
        break missingId;
      }

      id = R.id.tv_count_title;
      TextView tvCountTitle = (TextView) rootView.findViewById(id);
      if (tvCountTitle == null) {
        break missingId;
      }

      // Optional lookups come last. If tv_pay or tv_title is missing, casting null still succeeds
      // and construction goes ahead.
      id = R.id.tv_pay;
      RoundTextView tvPay = (RoundTextView) rootView.findViewById(id);

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);

      return new DialogPlayCardBinding((ConstraintLayout) rootView, ivClose, line, llOk,
          rvPlayCardData, tvAmount, tvAmountText, tvCountTitle, tvPay, tvTitle);
    }
    // Only a required view can reach here, since the three optional lookups have no break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
