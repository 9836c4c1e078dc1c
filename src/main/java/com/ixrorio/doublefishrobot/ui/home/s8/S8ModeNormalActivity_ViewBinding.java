/*
 * Connects S8ModeNormalActivity's annotated view fields to the views with matching ids, and routes
 * clicks on ll_back to onBackClick through a debouncing listener. unbind clears those fields,
 * removes the back listener, and can run only once.
 */
package com.ixrorio.doublefishrobot.ui.home.s8;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.path.DFPingPongTableView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemNormalContentView;

public class S8ModeNormalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private S8ModeNormalActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back view.
   */
  private View view7f080114;

  @UiThread
  public S8ModeNormalActivity_ViewBinding(S8ModeNormalActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public S8ModeNormalActivity_ViewBinding(final S8ModeNormalActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field when the id is missing or the
    // view has the wrong type.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.pingPongTableView = Utils.findRequiredViewAsType(source, R.id.pingpong_view, "field 'pingPongTableView'", DFPingPongTableView.class);
    target.normalContentView = Utils.findRequiredViewAsType(source, R.id.mode_normal_content, "field 'normalContentView'", ModeSettingItemNormalContentView.class);
    target.testTV = Utils.findRequiredViewAsType(source, R.id.tv_testball, "field 'testTV'", TextView.class);
    target.trainTV = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'trainTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
    view7f080114 = view;
    // Debouncing drops repeated clicks that arrive in quick succession, so finish is not called
    // several times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    S8ModeNormalActivity target = this.target;
    // A second call throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
