/*
 * Connects S5ModeBallActivity's view fields and click handlers to its layout through Butter
 * Knife's Unbinder contract. The constructor looks up each view by id under the given root and
 * assigns it to the matching activity field. It also attaches debouncing click listeners that call
 * onRightBtnClick for tv_right and onBackClick for tv_back. Both clicked views are kept so unbind
 * can detach their listeners, and unbind then nulls every bound field and may run only once.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.widget.ProgressView;

public class S5ModeBallActivity_ViewBinding implements Unbinder {
  private S5ModeBallActivity target;

  private View tvRightView;
  private View tvBackView;

  public S5ModeBallActivity_ViewBinding(S5ModeBallActivity target) {
    // Without an explicit root, lookups search the activity window's decor view, so the content
    // view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public S5ModeBallActivity_ViewBinding(final S5ModeBallActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field when the id is not found, rather
    // than leaving the field null.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    View view;
    // tv_right is both a field and a click target, so one lookup serves both and the view is kept
    // in tvRightView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTV' and method 'onRightBtnClick'");
    target.rightTV = Utils.castView(view, R.id.tv_right, "field 'rightTV'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightBtnClick();
      }
    });
    target.deviceNameTV = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'deviceNameTV'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'progressView'", ProgressView.class);
    target.hintTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_hint_time, "field 'hintTimeTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
    target.hintCountTV = Utils.findRequiredViewAsType(source, R.id.tv_hint_count, "field 'hintCountTV'", TextView.class);
    target.countTV = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTV'", TextView.class);
    target.startTV = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'startTV'", TextView.class);
    target.stopTV = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'stopTV'", TextView.class);
    target.unloadTV = Utils.findRequiredViewAsType(source, R.id.tv_unload, "field 'unloadTV'", TextView.class);
    // tv_back is only a click target; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    S5ModeBallActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.rightTV = null;
    target.deviceNameTV = null;
    target.progressView = null;
    target.hintTimeTV = null;
    target.timeTV = null;
    target.hintCountTV = null;
    target.countTV = null;
    target.startTV = null;
    target.stopTV = null;
    target.unloadTV = null;

    // Removing the listeners drops the views' hold on the activity captured in them.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
