/*
 * Binds the statement_dialog layout, rooted at a ConstraintLayout, to a holder of five required
 * views. These are the rlDialog container, the tvTitle and tvContent TextViews, and two ShapeText
 * views from com.talrera.view under the left and right button ids. Any inflate path ends in bind,
 * which either returns a fully populated instance or throws an exception naming the first absent
 * view.
 */
package com.galdalor.rcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talrera.view.ShapeText;
import com.galdalor.rcl.R;

public final class StatementDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rlDialog;

  @NonNull
  public final TextView tvContent;

  /**
   * Declared as ShapeText, so the tv_left_btn id must resolve to that class or a subclass. A view
   * of any other class there makes bind throw ClassCastException.
   */
  @NonNull
  public final ShapeText tvLeftBtn;

  @NonNull
  public final ShapeText tvRightBtn;

  @NonNull
  public final TextView tvTitle;

  private StatementDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rlDialog, @NonNull TextView tvContent,
      @NonNull ShapeText tvLeftBtn, @NonNull ShapeText tvRightBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rlDialog = rlDialog;
    this.tvContent = tvContent;
    this.tvLeftBtn = tvLeftBtn;
    this.tvRightBtn = tvRightBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches root itself. parent, if non-null, only shapes its layout
    // parameters, and the explicit addView below is the only attach step.
    View root = inflater.inflate(R.layout.statement_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatementDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order rl_dialog, tv_content, tv_left_btn, tv_right_btn, tv_title decides which id
    // the exception reports. With tv_content and tv_title both gone, it reports tv_content.
    missingId: {
      id = R.id.rl_dialog;
      ConstraintLayout rlDialog = rootView.findViewById(id);
      if (rlDialog == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_left_btn;
      ShapeText tvLeftBtn = rootView.findViewById(id);
      if (tvLeftBtn == null) {
        break missingId;
      }

      id = R.id.tv_right_btn;
      ShapeText tvRightBtn = rootView.findViewById(id);
      if (tvRightBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new StatementDialogBinding((ConstraintLayout) rootView, rlDialog, tvContent, tvLeftBtn,
          tvRightBtn, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
