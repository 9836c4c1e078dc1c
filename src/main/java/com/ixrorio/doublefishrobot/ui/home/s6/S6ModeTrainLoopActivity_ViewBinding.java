/*
 * Connects S6ModeTrainLoopActivity's annotated view fields and its onBtnClick and onBackClick
 * methods to the layout, and undoes this in unbind. The one-argument constructor looks views up
 * from the activity's decor view, and each lookup throws if a required view is missing or has the
 * wrong type. Clicks go through debouncing listeners that swallow rapid repeat taps. The test and
 * train labels are bound only as fields, and the activity sets their click listeners in
 * initListener.
 */
package com.ixrorio.doublefishrobot.ui.home.s6;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.path.DFPingPongTableView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeHeaderIndexView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemLoopContentView;

public class S6ModeTrainLoopActivity_ViewBinding implements Unbinder {
  private S6ModeTrainLoopActivity target;

  /**
   * The three clickable views, kept so unbind can detach their listeners.
   */
  private View view2131231299;

  private View view2131230996;

  private View view2131231366;

  public S6ModeTrainLoopActivity_ViewBinding(S6ModeTrainLoopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public S6ModeTrainLoopActivity_ViewBinding(final S6ModeTrainLoopActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.pingPongTableView = Utils.findRequiredViewAsType(source, R.id.pingpong_view, "field 'pingPongTableView'", DFPingPongTableView.class);
    target.indexView = Utils.findRequiredViewAsType(source, R.id.view_index, "field 'indexView'", ModeHeaderIndexView.class);
    target.loopContentView = Utils.findRequiredViewAsType(source, R.id.mode_loop_content, "field 'loopContentView'", ModeSettingItemLoopContentView.class);
    // The custom label is both a field and a click target. The view is found once, then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_custom, "field 'customTV' and method 'onBtnClick'");
    target.customTV = Utils.castView(view, R.id.tv_custom, "field 'customTV'", TextView.class);
    view2131231299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onBtnClick receives the tapped view and tells custom from video by its id.
        target.onBtnClick(p0);
      }
    });
    target.testTV = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'testTV'", TextView.class);
    target.trainTV = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'trainTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
    view2131230996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The video label is only a click target and has no field.
    view = Utils.findRequiredView(source, R.id.tv_video, "method 'onBtnClick'");
    view2131231366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    S6ModeTrainLoopActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.pingPongTableView = null;
    target.indexView = null;
    target.loopContentView = null;
    target.customTV = null;
    target.testTV = null;
    target.trainTV = null;

    // Detaching the listeners drops their references to the activity.
    view2131231299.setOnClickListener(null);
    view2131231299 = null;
    view2131230996.setOnClickListener(null);
    view2131230996 = null;
    view2131231366.setOnClickListener(null);
    view2131231366 = null;
  }
}
