/*
 * Looks up the activity's title, right-hand button and list views in its view tree, assigns them
 * to the activity's fields, and routes back-button clicks to onBackClick. unbind clears those
 * fields and the click listener.
 */
package com.ixrorio.doublefishrobot.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class DevicesBindBleActivity_ViewBinding implements Unbinder {
  private DevicesBindBleActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View llBackView;

  public DevicesBindBleActivity_ViewBinding(DevicesBindBleActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DevicesBindBleActivity_ViewBinding(final DevicesBindBleActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has another view type; the text names the field in that
    // error.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.rightTV = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'rightTV'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    DevicesBindBleActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.rightTV = null;
    target.recyclerView = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
