/*
 * Binds the view_mode_video layout: a FrameLayout root carrying a ProgressBar, a
 * VideoPlayerControlView and a VideoView. Inflation goes through inflate, which may add the root
 * to a parent, and ends in bind. bind resolves loading_progress, video_player_control and
 * video_view in that order. Each null lookup leaves the labelled block, and the code after it
 * turns the last assigned id into a resource name for the thrown NullPointerException.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.video.widget.VideoPlayerControlView;

public final class ViewModeVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final VideoPlayerControlView videoPlayerControl;

  @NonNull
  public final VideoView videoView;

  private ViewModeVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingProgress, @NonNull VideoPlayerControlView videoPlayerControl,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.videoPlayerControl = videoPlayerControl;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_mode_video, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModeVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.video_player_control;
      // findChildViewById is generic and the checked cast happens at this assignment, so a view
      // under this id that is not a VideoPlayerControlView fails with ClassCastException rather
      // than reaching the null check.
      VideoPlayerControlView videoPlayerControl = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerControl == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ViewModeVideoBinding((FrameLayout) rootView, loadingProgress, videoPlayerControl,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
