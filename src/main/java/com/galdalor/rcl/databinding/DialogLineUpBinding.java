/*
 * Binds the dialog_line_up layout. Under a ConstraintLayout root it has a nested ConstraintLayout,
 * a close image, three text views and a RoundTextView from com.talrera.view, all required. inflate
 * builds the tree and bind resolves each child by id once. bind returns a fully populated instance
 * or throws with the first missing id's resource name.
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

import com.talrera.view.RoundTextView;
import com.galdalor.rcl.R;

public final class DialogLineUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout separate from the root; the cast in bind fails if a different layout
   * class sits under R.id.consButton.
   */
  @NonNull
  public final ConstraintLayout consButton;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCountdownText;

  @NonNull
  public final TextView tvMsg;

  /**
   * Cast to com.talrera.view.RoundTextView. The layout must declare that class (or a subclass)
   * under this id, or bind throws ClassCastException.
   */
  @NonNull
  public final RoundTextView tvOk;

  @NonNull
  public final TextView tvTitleText;

  /**
   * Private; only bind calls it, and the argument order must match that call.
   */
  private DialogLineUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consButton, @NonNull ImageView ivClose,
      @NonNull TextView tvCountdownText, @NonNull TextView tvMsg, @NonNull RoundTextView tvOk,
      @NonNull TextView tvTitleText) {
    this.rootView = rootView;
    this.consButton = consButton;
    this.ivClose = ivClose;
    this.tvCountdownText = tvCountdownText;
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
  public static DialogLineUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLineUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root and attaching is left to the
    // check below.
    View root = inflater.inflate(R.layout.dialog_line_up, parent, false);
    // attachToParent true with a null parent would call addView on null, so a parent is required
    // then.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLineUpBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view. Example: if
    // consButton and ivClose are found but tvCountdownText is not, id is R.id.tvCountdownText and
    // the exception names it.
    missingId: {
      id = R.id.consButton;
      ConstraintLayout consButton = (ConstraintLayout) rootView.findViewById(id);
      if (consButton == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvCountdownText;
      TextView tvCountdownText = (TextView) rootView.findViewById(id);
      if (tvCountdownText == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = (TextView) rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvOk;
      RoundTextView tvOk = (RoundTextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTitleText;
      TextView tvTitleText = (TextView) rootView.findViewById(id);
      if (tvTitleText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless bind was given a ConstraintLayout.
      return new DialogLineUpBinding((ConstraintLayout) rootView, consButton, ivClose,
          tvCountdownText, tvMsg, tvOk, tvTitleText);
    }
    // Converts the int id to its package:type/name form for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
