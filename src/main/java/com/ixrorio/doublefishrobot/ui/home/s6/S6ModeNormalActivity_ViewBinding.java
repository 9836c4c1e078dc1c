/*
 * Connects S6ModeNormalActivity's annotated fields to views by id, wires the back control to
 * onBackClick, and undoes both in unbind. The one-argument constructor searches the activity
 * window's decor view, so it must run after the content view is set. Each lookup is required and
 * fails naming the quoted field or method when its id is missing. unbind may run only once.
 */
package com.ixrorio.doublefishrobot.ui.home.s6;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.path.DFPingPongTableView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemNormalContentView;

public class S6ModeNormalActivity_ViewBinding implements Unbinder {
  private S6ModeNormalActivity target;

  /**
   * The back view is kept so unbind can remove its click listener.
   */
  private View view7f080114;

  public S6ModeNormalActivity_ViewBinding(S6ModeNormalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public S6ModeNormalActivity_ViewBinding(final S6ModeNormalActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.pingPongTableView = Utils.findRequiredViewAsType(source, R.id.pingpong_view, "field 'pingPongTableView'", DFPingPongTableView.class);
    target.normalContentView = Utils.findRequiredViewAsType(source, R.id.mode_normal_content, "field 'normalContentView'", ModeSettingItemNormalContentView.class);
    target.testTV = Utils.findRequiredViewAsType(source, R.id.tv_testball, "field 'testTV'", TextView.class);
    target.trainTV = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'trainTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
    view7f080114 = view;
    // Debounced, so quick repeated taps call onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    S6ModeNormalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw the exception above.
    this.target = null;

    target.titleTV = null;
    target.pingPongTableView = null;
    target.normalContentView = null;
    target.testTV = null;
    target.trainTV = null;

    view7f080114.setOnClickListener(null);
    view7f080114 = null;
  }
}
