/*
 * Binds the activity_video_contrast layout, which holds two parallel video slots. Each slot has a
 * FrameLayout, a VideoChooseToolView and a VideoPlayerView, and the layout also has a top bar.
 * inflate builds the tree and passes its root to bind. bind resolves all seven ids under that root
 * in field order and stops at the first one that is absent. The top bar is wrapped in its own
 * BaseTopBinding rather than kept as a bare view. All fields are final, so a binding that exists
 * has every view.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.video.widget.VideoChooseToolView;
import com.ixrorio.doublefishrobot.ui.video.widget.VideoPlayerView;

/**
 * 视频对比
 */
public final class ActivityVideoContrastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The 0 and 1 fields come from ids with the same suffix, so flVideo0, toolview0 and
   * viewVideoContent0 form one slot and the 1 fields the other.
   */
  @NonNull
  public final FrameLayout flVideo0;

  @NonNull
  public final FrameLayout flVideo1;

  @NonNull
  public final VideoChooseToolView toolview0;

  @NonNull
  public final VideoChooseToolView toolview1;

  /**
   * Holds a nested binding instead of a View; its root is the view found under R.id.view_top, and
   * its inner views are resolved by BaseTopBinding.bind.
   */
  @NonNull
  public final BaseTopBinding viewTop;

  @NonNull
  public final VideoPlayerView viewVideoContent0;

  @NonNull
  public final VideoPlayerView viewVideoContent1;

  private ActivityVideoContrastBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flVideo0, @NonNull FrameLayout flVideo1,
      @NonNull VideoChooseToolView toolview0, @NonNull VideoChooseToolView toolview1,
      @NonNull BaseTopBinding viewTop, @NonNull VideoPlayerView viewVideoContent0,
      @NonNull VideoPlayerView viewVideoContent1) {
    this.rootView = rootView;
    this.flVideo0 = flVideo0;
    this.flVideo1 = flVideo1;
    this.toolview0 = toolview0;
    this.toolview1 = toolview1;
    this.viewTop = viewTop;
    this.viewVideoContent0 = viewVideoContent0;
    this.viewVideoContent1 = viewVideoContent1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoContrastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoContrastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params; adding to the parent happens
    // below, and that step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_contrast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoContrastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup first writes its id into id and breaks out of this block on null. After the
    // block, id therefore names the first missing view. For example, if fl_video1 is absent,
    // fl_video0 is still found, toolview0 is never looked up, and the exception reports fl_video1.
    missingId: {
      id = R.id.fl_video0;
      FrameLayout flVideo0 = ViewBindings.findChildViewById(rootView, id);
      if (flVideo0 == null) {
        break missingId;
      }

      id = R.id.fl_video1;
      FrameLayout flVideo1 = ViewBindings.findChildViewById(rootView, id);
      if (flVideo1 == null) {
        break missingId;
      }

      id = R.id.toolview0;
      VideoChooseToolView toolview0 = ViewBindings.findChildViewById(rootView, id);
      if (toolview0 == null) {
        break missingId;
      }

      id = R.id.toolview1;
      VideoChooseToolView toolview1 = ViewBindings.findChildViewById(rootView, id);
      if (toolview1 == null) {
        break missingId;
      }

      id = R.id.view_top;
      // Looked up as a plain View because only its presence is checked here; the typed views
      // inside it are bound by the nested binding on the next step.
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }
      BaseTopBinding binding_viewTop = BaseTopBinding.bind(viewTop);

      id = R.id.view_video_content0;
      VideoPlayerView viewVideoContent0 = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoContent0 == null) {
        break missingId;
      }

      id = R.id.view_video_content1;
      VideoPlayerView viewVideoContent1 = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoContent1 == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast requires the root to be a
      // LinearLayout.
      return new ActivityVideoContrastBinding((LinearLayout) rootView, flVideo0, flVideo1,
          toolview0, toolview1, binding_viewTop, viewVideoContent0, viewVideoContent1);
    }
    // Turns the numeric id into its resource name so that the message names the missing view
    // rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
