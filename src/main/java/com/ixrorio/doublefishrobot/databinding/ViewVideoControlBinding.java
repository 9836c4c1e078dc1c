/*
 * Binds view_video_control to final typed fields: a FrameLayout root with three ImageButtons, a
 * VideoPlayerControlView.VideoCacheSeekBar and three TextViews. The inflate overloads inflate the
 * layout and end in bind, which can also take a root inflated by other means. bind resolves seven
 * ids in a fixed order, from btn_fullscreen to tv_total, and calls the private constructor only
 * when every lookup is non-null. The first null lookup stops the search and is reported by
 * resource name in a NullPointerException, so later ids are not checked.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.video.widget.VideoPlayerControlView;

public final class ViewVideoControlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnFullscreen;

  @NonNull
  public final ImageButton btnPaly;

  @NonNull
  public final ImageButton ivExit;

  /**
   * Typed as the nested class VideoCacheSeekBar of VideoPlayerControlView, so the view under
   * seekbar must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VideoPlayerControlView.VideoCacheSeekBar seekbar;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvScale;

  @NonNull
  public final TextView tvTotal;

  /**
   * Takes the root and then the seven children in the same order bind finds them.
   */
  private ViewVideoControlBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnFullscreen, @NonNull ImageButton btnPaly,
      @NonNull ImageButton ivExit, @NonNull VideoPlayerControlView.VideoCacheSeekBar seekbar,
      @NonNull TextView tvCurrent, @NonNull TextView tvScale, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnFullscreen = btnFullscreen;
    this.btnPaly = btnPaly;
    this.ivExit = ivExit;
    this.seekbar = seekbar;
    this.tvCurrent = tvCurrent;
    this.tvScale = tvScale;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_video_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_fullscreen;
      ImageButton btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      // If btn_fullscreen is present but btn_paly and tv_total are both absent, the message names
      // btn_paly, because the block is left at this lookup and tv_total is never searched.
      id = R.id.btn_paly;
      ImageButton btnPaly = ViewBindings.findChildViewById(rootView, id);
      if (btnPaly == null) {
        break missingId;
      }

      id = R.id.iv_exit;
      ImageButton ivExit = ViewBindings.findChildViewById(rootView, id);
      if (ivExit == null) {
        break missingId;
      }

      id = R.id.seekbar;
      VideoPlayerControlView.VideoCacheSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_scale;
      TextView tvScale = ViewBindings.findChildViewById(rootView, id);
      if (tvScale == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only after all seven checks pass; rootView must also be a FrameLayout, or this
      // cast throws ClassCastException.
      return new ViewVideoControlBinding((FrameLayout) rootView, btnFullscreen, btnPaly, ivExit,
          seekbar, tvCurrent, tvScale, tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
