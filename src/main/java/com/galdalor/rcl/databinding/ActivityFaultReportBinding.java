/*
 * Binds the views of the activity_fault_report layout to typed final fields. The inflate overloads
 * inflate the layout and pass its root to bind. bind finds fifteen child views by id in a fixed
 * order and stops at the first one absent. It then either throws with that view's resource name or
 * builds the binding through the private constructor. Apart from these view references, the class
 * holds no state.
 */
package com.galdalor.rcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galdalor.rcl.R;

public final class ActivityFaultReportBinding implements ViewBinding {
  /**
   * The layout's root, exposed through getRoot; it is not looked up by id but cast directly from
   * the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cons1;

  @NonNull
  public final ConstraintLayout cons2;

  @NonNull
  public final ConstraintLayout cons3;

  @NonNull
  public final ConstraintLayout consReport;

  @NonNull
  public final EditText edit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvControlQuestion;

  @NonNull
  public final RecyclerView rvPictureQuestion;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvControl;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvPicture;

  @NonNull
  public final TextView tvTip;

  /**
   * Only called from bind, after each argument has been checked for null.
   */
  private ActivityFaultReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cons1, @NonNull ConstraintLayout cons2,
      @NonNull ConstraintLayout cons3, @NonNull ConstraintLayout consReport,
      @NonNull EditText edit, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvControlQuestion, @NonNull RecyclerView rvPictureQuestion,
      @NonNull TextView text, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvControl, @NonNull TextView tvOther, @NonNull TextView tvPicture,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.cons1 = cons1;
    this.cons2 = cons2;
    this.cons3 = cons3;
    this.consReport = consReport;
    this.edit = edit;
    this.ivBack = ivBack;
    this.rvControlQuestion = rvControlQuestion;
    this.rvPictureQuestion = rvPictureQuestion;
    this.text = text;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvControl = tvControl;
    this.tvOther = tvOther;
    this.tvPicture = tvPicture;
    this.tvTip = tvTip;
  }

  /**
   * Gives back the same root view the binding was created with.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form of the three-argument inflate with no parent and no attachment.
   */
  @NonNull
  public static ActivityFaultReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityFaultReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's root and not parent;
    // attaching, if requested, is done separately just below.
    View root = inflater.inflate(R.layout.activity_fault_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaultReportBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it identifies which view was missing.
    int id;
    // Leaving this labeled block early always leads to the exception at its end; only a full pass
    // returns a binding.
    missingId: {
      id = R.id.cons1;
      // Returns null if neither rootView nor any descendant has this id, which triggers the break.
      ConstraintLayout cons1 = rootView.findViewById(id);
      if (cons1 == null) {
        break missingId;
      }

      id = R.id.cons2;
      ConstraintLayout cons2 = rootView.findViewById(id);
      if (cons2 == null) {
        break missingId;
      }

      id = R.id.cons3;
      ConstraintLayout cons3 = rootView.findViewById(id);
      if (cons3 == null) {
        break missingId;
      }

      id = R.id.cons_report;
      ConstraintLayout consReport = rootView.findViewById(id);
      if (consReport == null) {
        break missingId;
      }

      id = R.id.edit;
      // Like each lookup, the result's type comes from the variable; a view with this id but of
      // another class throws ClassCastException instead of breaking.
      EditText edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_control_question;
      RecyclerView rvControlQuestion = rootView.findViewById(id);
      if (rvControlQuestion == null) {
        break missingId;
      }

      id = R.id.rv_picture_question;
      RecyclerView rvPictureQuestion = rootView.findViewById(id);
      if (rvPictureQuestion == null) {
        break missingId;
      }

      id = butterknife.R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_control;
      TextView tvControl = rootView.findViewById(id);
      if (tvControl == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = rootView.findViewById(id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_picture;
      TextView tvPicture = rootView.findViewById(id);
      if (tvPicture == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityFaultReportBinding((ConstraintLayout) rootView, cons1, cons2, cons3,
          consReport, edit, ivBack, rvControlQuestion, rvPictureQuestion, text, tv1, tv2,
          tvControl, tvOther, tvPicture, tvTip);
    }
    // Converts the stored numeric id into its resource name, for example one ending in id/tv_tip
    // if only that last view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
