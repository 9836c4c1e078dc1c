/*
 * Binds DeviceCheckHelpActivity's title label and back control. The constructor looks up the title
 * TextView into the activity field and attaches a debouncing click listener that calls
 * onBackBtnClick, keeping the back view so unbind can detach it. unbind clears the field and
 * listener and throws if called a second time.
 */
package com.ixrorio.doublefishrobot.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class DeviceCheckHelpActivity_ViewBinding implements Unbinder {
  private DeviceCheckHelpActivity target;

  private View view7f0a0111;

  public DeviceCheckHelpActivity_ViewBinding(DeviceCheckHelpActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceCheckHelpActivity_ViewBinding(final DeviceCheckHelpActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackBtnClick'");
    view7f0a0111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceCheckHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    view7f0a0111.setOnClickListener(null);
    view7f0a0111 = null;
  }
}
