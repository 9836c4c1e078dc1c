/*
 * Binds an S6ModeBallActivity to its layout. It looks up, by id, the status dots and labels, the
 * progress view, the time and count fields, and the pause and stop buttons, and assigns them to
 * the activity's fields. Back-row clicks go to onBackClick through a debouncing listener. unbind
 * clears every field and the listener and can run only once.
 */
package com.ixrorio.doublefishrobot.ui.home.s6;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.widget.ProgressView;

public class S6ModeBallActivity_ViewBinding implements Unbinder {
  private S6ModeBallActivity target;

  /**
   * Held only so that unbind can remove the back-row listener.
   */
  private View view7f080114;

  public S6ModeBallActivity_ViewBinding(S6ModeBallActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public S6ModeBallActivity_ViewBinding(final S6ModeBallActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    // The two status dots are bound as plain views with no type check; the activity only sets
    // their backgrounds.
    target.bleStatePoint = Utils.findRequiredView(source, R.id.point_ble_state, "field 'bleStatePoint'");
    target.bleStateTV = Utils.findRequiredViewAsType(source, R.id.tv_ble_state, "field 'bleStateTV'", TextView.class);
    target.deviceStatePoint = Utils.findRequiredView(source, R.id.point_device_state, "field 'deviceStatePoint'");
    target.deviceStateTV = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'deviceStateTV'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'progressView'", ProgressView.class);
    target.hintTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_hint_time, "field 'hintTimeTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
    target.hintCountTV = Utils.findRequiredViewAsType(source, R.id.tv_hint_count, "field 'hintCountTV'", TextView.class);
    target.countTV = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTV'", TextView.class);
    target.pauseTV = Utils.findRequiredViewAsType(source, R.id.tv_pause, "field 'pauseTV'", TextView.class);
    target.stopTV = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'stopTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
    view7f080114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    S6ModeBallActivity target = this.target;
    // Clearing target first makes any later unbind fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.bleStatePoint = null;
    target.bleStateTV = null;
    target.deviceStatePoint = null;
    target.deviceStateTV = null;
    target.progressView = null;
    target.hintTimeTV = null;
    target.timeTV = null;
    target.hintCountTV = null;
    target.countTV = null;
    target.pauseTV = null;
    target.stopTV = null;

    // Removing the listener also drops its captured reference to the activity.
    view7f080114.setOnClickListener(null);
    view7f080114 = null;
  }
}
