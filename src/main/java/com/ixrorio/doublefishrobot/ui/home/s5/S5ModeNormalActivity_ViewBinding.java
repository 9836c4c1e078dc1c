/*
 * Wires S5ModeNormalActivity's views. The constructor looks up the title, table and settings views
 * by id and stores them in the activity's bound fields. It then attaches debouncing click
 * listeners that call onBackClick for back and onBtnClick for save and train. unbind reverses all
 * of this.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.path.DFPingPongTableView;
import com.ixrorio.doublefishrobot.ui.home.widget.S5ModeSettingItemContentView;

public class S5ModeNormalActivity_ViewBinding implements Unbinder {
  private S5ModeNormalActivity target;

  private View llBackView;

  private View tvSaveView;

  private View tvTrainView;

  public S5ModeNormalActivity_ViewBinding(S5ModeNormalActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public S5ModeNormalActivity_ViewBinding(final S5ModeNormalActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.pingPongTableView = Utils.findRequiredViewAsType(source, R.id.pingpong_view, "field 'pingPongTableView'", DFPingPongTableView.class);
    target.normalContentView = Utils.findRequiredViewAsType(source, R.id.mode_normal_content, "field 'normalContentView'", S5ModeSettingItemContentView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
    llBackView = view;
    // The debouncing listener drops clicks that arrive too soon after another one, so rapid taps
    // do not trigger the handlers twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onBtnClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_train, "method 'onBtnClick'");
    tvTrainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    S5ModeNormalActivity target = this.target;
    // Bindings can be cleared only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.pingPongTableView = null;
    target.normalContentView = null;

    // The listeners are removed so the views no longer reference the activity through them.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvTrainView.setOnClickListener(null);
    tvTrainView = null;
  }
}
