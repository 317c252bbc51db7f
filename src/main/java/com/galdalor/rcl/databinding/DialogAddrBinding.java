/*
 * Exposes the four views of the dialog_addr layout: a close ImageView, a MagicIndicator, a title
 * TextView and a NoScrollerPager, all under a ConstraintLayout root. Callers get an instance from
 * inflate or bind. bind resolves the ids in the order close, indicator, tv_title, viewpager and
 * throws on the first one missing, so a returned object always has all four.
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

import com.talrera.view.NoScrollerPager;
import com.galdalor.rcl.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DialogAddrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final NoScrollerPager viewpager;

  /**
   * Stores already-checked references; private so no instance can hold a null view.
   */
  private DialogAddrBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull MagicIndicator indicator, @NonNull TextView tvTitle,
      @NonNull NoScrollerPager viewpager) {
    this.rootView = rootView;
    this.close = close;
    this.indicator = indicator;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root; when attachToParent
    // is true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_addr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddrBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block through break skips the constructor call and reaches the throw with id
    // set to the failed lookup; for example, if only viewpager is absent, the message names
    // viewpager.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // findViewById returns the first match in the tree, so a duplicate viewpager id deeper in
      // the layout is never reached.
      NoScrollerPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new DialogAddrBinding((ConstraintLayout) rootView, close, indicator, tvTitle, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so callers
    // catching a layout mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
