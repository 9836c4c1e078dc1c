/*
 * Binds the activity_video_edit layout, which holds a VideoTrimmer and a top bar. inflate creates
 * the tree and passes its root to bind. bind checks timeLine first and then view_top; a missing
 * view stops the binding with a NullPointerException that names it. The top bar is exposed as its
 * own BaseTopBinding.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.videotrimmer.VideoTrimmer;

/**
 * 截取视频
 */
public final class ActivityVideoEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field name and id share the same camel-case form, timeLine, unlike the snake-case ids used for
   * the other views.
   */
  @NonNull
  public final VideoTrimmer timeLine;

  @NonNull
  public final BaseTopBinding viewTop;

  private ActivityVideoEditBinding(@NonNull LinearLayout rootView, @NonNull VideoTrimmer timeLine,
      @NonNull BaseTopBinding viewTop) {
    this.rootView = rootView;
    this.timeLine = timeLine;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent shape the root's layout params; when
    // attachToParent is true, parent must be non-null for the manual add.
    View root = inflater.inflate(R.layout.activity_video_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in this order, so when both views are missing the exception names timeLine,
      // because id still holds R.id.timeLine at the break.
      id = R.id.timeLine;
      VideoTrimmer timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }
      // The nested binding resolves the top bar's own children, so its required views are checked
      // before this binding is built.
      BaseTopBinding binding_viewTop = BaseTopBinding.bind(viewTop);

      // The cast requires a LinearLayout root, matching the type of the rootView field.
      return new ActivityVideoEditBinding((LinearLayout) rootView, timeLine, binding_viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
