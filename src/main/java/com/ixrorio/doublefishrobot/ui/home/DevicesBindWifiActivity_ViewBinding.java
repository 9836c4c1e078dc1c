/*
 * Binds an activity's title text, right text and recycler view fields, and its back-area click,
 * using ButterKnife's lookup helpers. The constructor finds each view by id under the given root
 * view and stores it in the target's fields. It also attaches a debounced click listener that
 * calls onBackClick. unbind clears those fields and the listener, and may run only once.
 */
package com.ixrorio.doublefishrobot.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class DevicesBindWifiActivity_ViewBinding implements Unbinder {
  private DevicesBindWifiActivity target;

  private View view7f080114;

  /**
   * Uses the window's decor view as the lookup root. The activity's content view must already be
   * set, because the required-view lookups throw when an id is missing.
   */
  public DevicesBindWifiActivity_ViewBinding(DevicesBindWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevicesBindWifiActivity_ViewBinding(final DevicesBindWifiActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.rightTV = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'rightTV'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The description string is only used in the exception message if the back area is missing
    // from the layout.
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
    DevicesBindWifiActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.rightTV = null;
    target.recyclerView = null;

    // The kept reference is what lets the click listener be detached here after the target fields
    // are gone.
    view7f080114.setOnClickListener(null);
    view7f080114 = null;
  }
}
