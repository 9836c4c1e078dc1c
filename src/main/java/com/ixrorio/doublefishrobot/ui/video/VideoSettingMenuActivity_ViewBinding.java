/*
 * Wires VideoSettingMenuActivity to its layout. The constructor finds the title text view and
 * three clickable views in the given root. It stores each clickable view in a field and gives it a
 * debounced click listener that calls back into the activity. unbind reverses this by clearing the
 * activity's field and each listener. It may run only once per binding, because a second call
 * finds target null and throws.
 */
package com.ixrorio.doublefishrobot.ui.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

/**
 * Binds VideoSettingMenuActivity's title, the two menu rows and the back button. Every lookup
 * throws if its view is missing.
 */
public class VideoSettingMenuActivity_ViewBinding implements Unbinder {
  private VideoSettingMenuActivity target;

  private View view7f080115;

  private View view7f080131;

  private View view7f080234;

  public VideoSettingMenuActivity_ViewBinding(VideoSettingMenuActivity target) {
    // The one-argument form searches the activity's whole window decor view, so the activity's
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoSettingMenuActivity_ViewBinding(final VideoSettingMenuActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // Both rows call the same handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_clear_videos, "method 'onViewClick'");
    view7f080115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_setting, "method 'onViewClick'");
    view7f080131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackBtnClick'");
    view7f080234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideoSettingMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the views are released, so a repeated unbind fails at the check
    // above instead of on the already-cleared view fields.
    this.target = null;

    target.titleTv = null;

    view7f080115.setOnClickListener(null);
    view7f080115 = null;
    view7f080131.setOnClickListener(null);
    view7f080131 = null;
    view7f080234.setOnClickListener(null);
    view7f080234 = null;
  }
}
