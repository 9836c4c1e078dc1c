/*
 * Binds the activity_video_player layout. The layout has a FrameLayout for video, two TextViews, a
 * VideoPlayerView and a top bar. inflate builds the tree and hands its root to bind. bind looks up
 * the five ids in declaration order, converts the top bar into a BaseTopBinding, and only then
 * calls the private constructor. Any absent id ends binding with a NullPointerException carrying
 * that id's resource name. getRoot returns the LinearLayout root for use as the content view.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.video.widget.VideoPlayerView;

/**
 * 视频播放
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final TextView tvClarity;

  @NonNull
  public final TextView tvDesc;

  /**
   * A nested binding whose root is the view_top view; the top bar's inner views are reached
   * through it rather than directly from this class.
   */
  @NonNull
  public final BaseTopBinding viewTop;

  @NonNull
  public final VideoPlayerView viewVideoContent;

  private ActivityVideoPlayerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flVideo,
      @NonNull TextView tvClarity, @NonNull TextView tvDesc, @NonNull BaseTopBinding viewTop,
      @NonNull VideoPlayerView viewVideoContent) {
    this.rootView = rootView;
    this.flVideo = flVideo;
    this.tvClarity = tvClarity;
    this.tvDesc = tvDesc;
    this.viewTop = viewTop;
    this.viewVideoContent = viewVideoContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; when attachToParent is true it must be non-null,
    // because the root is added to it by hand right after.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Because id is overwritten just before each lookup, breaking out of this block leaves the
    // failing id in place. For example, a tree with fl_video and tv_clarity but no tv_desc stops
    // at the third lookup and reports tv_desc. The later lookups are skipped.
    missingId: {
      id = R.id.fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.tv_clarity;
      TextView tvClarity = ViewBindings.findChildViewById(rootView, id);
      if (tvClarity == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.view_top;
      // The top bar is fetched as a plain View and then bound; if it is absent the break happens
      // before BaseTopBinding.bind is ever called.
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }
      BaseTopBinding binding_viewTop = BaseTopBinding.bind(viewTop);

      id = R.id.view_video_content;
      VideoPlayerView viewVideoContent = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoContent == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new ActivityVideoPlayerBinding((LinearLayout) rootView, flVideo, tvClarity, tvDesc,
          binding_viewTop, viewVideoContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
