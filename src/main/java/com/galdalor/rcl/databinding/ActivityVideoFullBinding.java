/*
 * Binds the activity_video_full layout, whose CoordinatorLayout root must contain one required
 * video view. inflate loads the layout, attaches it if asked, and delegates to bind. bind looks up
 * that one view by id and either builds the holder or throws, naming the id.
 */
package com.galdalor.rcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.talrera.media.IjkVideoView;
import com.galdalor.rcl.R;

public final class ActivityVideoFullBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, so getRoot returns that type rather than a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final IjkVideoView video;

  /**
   * Called only from bind, after the video lookup has returned a non-null view.
   */
  private ActivityVideoFullBinding(@NonNull CoordinatorLayout rootView,
      @NonNull IjkVideoView video) {
    this.rootView = rootView;
    this.video = video;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. When attachToParent is true, the root is
    // added below and parent must not be null.
    View root = inflater.inflate(R.layout.activity_video_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoFullBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup breaks out of this block on null, so the constructor never receives a
    // missing view.
    missingId: {
      id = R.id.video;
      IjkVideoView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a CoordinatorLayout, or it throws a
      // ClassCastException.
      return new ActivityVideoFullBinding((CoordinatorLayout) rootView, video);
    }
    // Turns the id of the missing video view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
