/*
 * Binds the dialog_statement2 layout: the root, two ConstraintLayouts, four text views and four
 * ShapeText views. inflate builds the tree and passes it to bind, which succeeds only when all ten
 * children are present, so every field can be non-null. getRoot returns the very view that was
 * passed to bind.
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

public final class DialogStatement2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cons2;

  /**
   * Bound by id rl_dialog and cast to ConstraintLayout, so a view of another type under that id
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rlDialog;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContentTip;

  @NonNull
  public final ShapeText tvLeftBtn;

  @NonNull
  public final ShapeText tvLeftBtn2;

  @NonNull
  public final ShapeText tvRightBtn;

  @NonNull
  public final ShapeText tvRightBtn2;

  @NonNull
  public final TextView tvTitle;

  private DialogStatement2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cons2, @NonNull ConstraintLayout rlDialog,
      @NonNull TextView tvContent, @NonNull TextView tvContent2, @NonNull TextView tvContentTip,
      @NonNull ShapeText tvLeftBtn, @NonNull ShapeText tvLeftBtn2, @NonNull ShapeText tvRightBtn,
      @NonNull ShapeText tvRightBtn2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cons2 = cons2;
    this.rlDialog = rlDialog;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvContentTip = tvContentTip;
    this.tvLeftBtn = tvLeftBtn;
    this.tvLeftBtn2 = tvLeftBtn2;
    this.tvRightBtn = tvRightBtn;
    this.tvRightBtn2 = tvRightBtn2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStatement2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent for layout params and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStatement2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned view as the layout's root. When
    // attachToParent is true the root is then added with addView, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_statement2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStatement2Binding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookup order is cons2, rl_dialog, the three content views, the four buttons, then tv_title.
    // For example, if tv_left_btn2 and tv_title are both missing, tv_left_btn2 is reported, since
    // the break leaves the block before tv_title is searched.
    missingId: {
      id = R.id.cons2;
      ConstraintLayout cons2 = (ConstraintLayout) rootView.findViewById(id);
      if (cons2 == null) {
        break missingId;
      }

      id = R.id.rl_dialog;
      ConstraintLayout rlDialog = (ConstraintLayout) rootView.findViewById(id);
      if (rlDialog == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = (TextView) rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content_tip;
      TextView tvContentTip = (TextView) rootView.findViewById(id);
      if (tvContentTip == null) {
        break missingId;
      }

      id = R.id.tv_left_btn;
      // Each button lookup casts to ShapeText, so a view of another type under one of these ids
      // throws ClassCastException rather than the missing-view error.
      ShapeText tvLeftBtn = (ShapeText) rootView.findViewById(id);
      if (tvLeftBtn == null) {
        break missingId;
      }

      id = R.id.tv_left_btn2;
      ShapeText tvLeftBtn2 = (ShapeText) rootView.findViewById(id);
      if (tvLeftBtn2 == null) {
        break missingId;
      }

      id = R.id.tv_right_btn;
      ShapeText tvRightBtn = (ShapeText) rootView.findViewById(id);
      if (tvRightBtn == null) {
        break missingId;
      }

      id = R.id.tv_right_btn2;
      ShapeText tvRightBtn2 = (ShapeText) rootView.findViewById(id);
      if (tvRightBtn2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views, so the constructor never receives null.
      return new DialogStatement2Binding((ConstraintLayout) rootView, cons2, rlDialog, tvContent,
          tvContent2, tvContentTip, tvLeftBtn, tvLeftBtn2, tvRightBtn, tvRightBtn2, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
