/*
 * Connects a VideoContrastActivity to its layout. The constructor looks up each view by id, stores
 * it in the matching activity field, and attaches a debounced click listener to the back row that
 * calls onBackClick. unbind reverses this by nulling the fields and detaching the listener, and
 * refuses to run twice. The one-argument constructor uses the window's decor view as the lookup
 * root, so it must run after the layout is set.
 */
package com.ixrorio.doublefishrobot.ui.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.video.widget.VideoChooseToolView;
import com.ixrorio.doublefishrobot.ui.video.widget.VideoPlayerView;

public class VideoContrastActivity_ViewBinding implements Unbinder {
  private VideoContrastActivity target;

  private View llBackView;

  public VideoContrastActivity_ViewBinding(VideoContrastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoContrastActivity_ViewBinding(final VideoContrastActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing or the view has a different type, so the
    // layout and the field types must stay in step.
    target.topView = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'topView'", ViewGroup.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.toolView0 = Utils.findRequiredViewAsType(source, R.id.toolview0, "field 'toolView0'", VideoChooseToolView.class);
    target.videoFl0 = Utils.findRequiredViewAsType(source, R.id.fl_video0, "field 'videoFl0'", FrameLayout.class);
    target.videoPlayerView0 = Utils.findRequiredViewAsType(source, R.id.view_video_content0, "field 'videoPlayerView0'", VideoPlayerView.class);
    target.toolView1 = Utils.findRequiredViewAsType(source, R.id.toolview1, "field 'toolView1'", VideoChooseToolView.class);
    target.videoFl1 = Utils.findRequiredViewAsType(source, R.id.fl_video1, "field 'videoFl1'", FrameLayout.class);
    target.videoPlayerView1 = Utils.findRequiredViewAsType(source, R.id.view_video_content1, "field 'videoPlayerView1'", VideoPlayerView.class);
    // The back row is kept in a field only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideoContrastActivity target = this.target;
    // target also serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.titleTv = null;
    target.toolView0 = null;
    target.videoFl0 = null;
    target.videoPlayerView0 = null;
    target.toolView1 = null;
    target.videoFl1 = null;
    target.videoPlayerView1 = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
