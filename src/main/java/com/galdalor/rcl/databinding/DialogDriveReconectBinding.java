/*
 * Holds direct references to the seven child views of the dialog_drive_reconect layout and its
 * ConstraintLayout root, so callers reach them as fields instead of looking them up again. Both
 * inflate overloads end in bind. bind looks up each view once by id, in field order, and either
 * returns a fully populated instance or throws. Every view field is final and non-null once an
 * instance exists.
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

public final class DialogDriveReconectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvMsg2;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and it gets here only after every view
   * was found non-null.
   */
  private DialogDriveReconectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull TextView tvCancel, @NonNull TextView tvConnect, @NonNull TextView tvMsg,
      @NonNull TextView tvMsg2, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvCancel = tvCancel;
    this.tvConnect = tvConnect;
    this.tvMsg = tvMsg;
    this.tvMsg2 = tvMsg2;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDriveReconectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to resolve the root's XML layout params against,
    // and the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDriveReconectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot, so the inflater returns the layout's own root rather than
    // parent. The parent still supplies layout params for that root, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.dialog_drive_reconect, parent, false);
    // Precondition: attachToParent set to true needs a non-null parent, since addView is then
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDriveReconectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first view
    // not found, and the later lookups are skipped. Example: if tvConnect is absent, ivBg and
    // tvCancel pass, id holds R.id.tvConnect, and the exception below names that resource.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConnect;
      TextView tvConnect = (TextView) rootView.findViewById(id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = (TextView) rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvMsg2;
      TextView tvMsg2 = (TextView) rootView.findViewById(id);
      if (tvMsg2 == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even when all children were found.
      return new DialogDriveReconectBinding((ConstraintLayout) rootView, ivBg, tvCancel, tvConnect,
          tvMsg, tvMsg2, tvTime, tvTitle);
    }
    // getResourceName turns the int id into its package:type/name string, which makes the
    // NullPointerException message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
