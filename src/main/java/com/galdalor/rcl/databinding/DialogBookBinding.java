/*
 * Binds the dialog_book layout: a ConstraintLayout root holding another ConstraintLayout, two
 * RoundTextViews, and two TextViews. Both inflate variants pass the new tree to bind. bind looks
 * up consButton, tv_cancel, tv_msg, tv_ok and tv_title_text in that order and either returns a
 * complete binding or throws a NullPointerException that names the first id it could not find.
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

import com.talrera.view.RoundTextView;
import com.galdalor.rcl.R;

public final class DialogBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout distinct from the root; rootView and consButton are separate references and
   * must not be confused when changing constraints.
   */
  @NonNull
  public final ConstraintLayout consButton;

  @NonNull
  public final RoundTextView tvCancel;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final RoundTextView tvOk;

  @NonNull
  public final TextView tvTitleText;

  /**
   * Private, so callers always go through bind and never get a partly filled object.
   */
  private DialogBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consButton, @NonNull RoundTextView tvCancel,
      @NonNull TextView tvMsg, @NonNull RoundTextView tvOk, @NonNull TextView tvTitleText) {
    this.rootView = rootView;
    this.consButton = consButton;
    this.tvCancel = tvCancel;
    this.tvMsg = tvMsg;
    this.tvOk = tvOk;
    this.tvTitleText = tvTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root itself, which is what bind expects;
    // the parent, if any, supplies only the layout params here.
    View root = inflater.inflate(R.layout.dialog_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below with id still set; for example, a tree without tv_ok
    // fails only after consButton, tv_cancel and tv_msg are found.
    missingId: {
      id = R.id.consButton;
      // findViewById matches the root too, so it would return rootView itself if the root carried
      // the consButton id.
      ConstraintLayout consButton = rootView.findViewById(id);
      if (consButton == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      RoundTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      RoundTextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title_text;
      TextView tvTitleText = rootView.findViewById(id);
      if (tvTitleText == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root or throws ClassCastException.
      return new DialogBookBinding((ConstraintLayout) rootView, consButton, tvCancel, tvMsg, tvOk,
          tvTitleText);
    }
    // Names the missing entry by its resource name, for example with an id/tv_msg suffix, so the
    // message points to the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
