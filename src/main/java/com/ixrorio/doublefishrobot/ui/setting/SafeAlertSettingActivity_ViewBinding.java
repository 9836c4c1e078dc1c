/*
 * Finds SafeAlertSettingActivity's title view and switch under a root view and routes back-row
 * clicks to onBackBtnClick. unbind clears the fields and removes the listener, and it throws if
 * called twice.
 */
package com.ixrorio.doublefishrobot.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class SafeAlertSettingActivity_ViewBinding implements Unbinder {
  private SafeAlertSettingActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View view7f080114;

  /**
   * Uses the window's decor view as the search root, so the layout must be set before binding.
   */
  public SafeAlertSettingActivity_ViewBinding(SafeAlertSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SafeAlertSettingActivity_ViewBinding(final SafeAlertSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'switchCompat'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackBtnClick'");
    view7f080114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    SafeAlertSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.switchCompat = null;

    view7f080114.setOnClickListener(null);
    view7f080114 = null;
  }
}
