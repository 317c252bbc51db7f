/*
 * Binds the dialog_drive_settlement layout: a ConstraintLayout root with three image views and
 * seven text views, all required. inflate creates the view tree and passes it to bind. bind
 * resolves each child by id once and keeps it in a public final field, so after one successful
 * bind callers use the views directly. A missing child stops binding with an exception naming that
 * id, and no partly filled instance is returned.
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
import androidx.viewbinding.ViewBinding;

import com.galdalor.rcl.R;

public final class DialogDriveSettlementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ibBg;

  @NonNull
  public final ImageView ivBg2;

  @NonNull
  public final ImageView ivDx;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvSiteText;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; the argument order must match the call at the end of bind, because adjacent
   * parameters share a type and a swap would still compile.
   */
  private DialogDriveSettlementBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ibBg,
      @NonNull ImageView ivBg2, @NonNull ImageView ivDx, @NonNull TextView title,
      @NonNull TextView tvDuration, @NonNull TextView tvGold, @NonNull TextView tvOk,
      @NonNull TextView tvSite, @NonNull TextView tvSiteText, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ibBg = ibBg;
    this.ivBg2 = ivBg2;
    this.ivDx = ivDx;
    this.title = title;
    this.tvDuration = tvDuration;
    this.tvGold = tvGold;
    this.tvOk = tvOk;
    this.tvSite = tvSite;
    this.tvSiteText = tvSiteText;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDriveSettlementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDriveSettlementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself and not the parent.
    View root = inflater.inflate(R.layout.dialog_drive_settlement, parent, false);
    // A true attachToParent with a null parent reaches addView on null, so a parent is required in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDriveSettlementBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break jumps out it holds the id of the first missing
    // view. Example: if ibBg, ivBg2, ivDx, title and tvDuration are found but tvGold is not, id is
    // R.id.tvGold and the remaining four lookups never run.
    missingId: {
      id = R.id.ibBg;
      ImageView ibBg = (ImageView) rootView.findViewById(id);
      if (ibBg == null) {
        break missingId;
      }

      id = R.id.ivBg2;
      ImageView ivBg2 = (ImageView) rootView.findViewById(id);
      if (ivBg2 == null) {
        break missingId;
      }

      id = R.id.ivDx;
      ImageView ivDx = (ImageView) rootView.findViewById(id);
      if (ivDx == null) {
        break missingId;
      }

      // This id comes from butterknife.R, not the app's R. findViewById matches by integer value,
      // so the title view in the layout must carry that same id value.
      id = butterknife.R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = (TextView) rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvGold;
      TextView tvGold = (TextView) rootView.findViewById(id);
      if (tvGold == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvSite;
      TextView tvSite = (TextView) rootView.findViewById(id);
      if (tvSite == null) {
        break missingId;
      }

      id = R.id.tvSiteText;
      TextView tvSiteText = (TextView) rootView.findViewById(id);
      if (tvSiteText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind was given a view that is not a
      // ConstraintLayout.
      return new DialogDriveSettlementBinding((ConstraintLayout) rootView, ibBg, ivBg2, ivDx, title,
          tvDuration, tvGold, tvOk, tvSite, tvSiteText, tvTime);
    }
    // Converts the failing id to its package:type/name form, which then becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
