/*
 * Finds LocalPdfReaderActivity's title and list views under a root view and routes clicks on the
 * back row to onBackBtnClick; unbind clears those fields and the listener.
 */
package com.ixrorio.doublefishrobot.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class LocalPdfReaderActivity_ViewBinding implements Unbinder {
  private LocalPdfReaderActivity target;

  /**
   * Kept so unbind can remove the click listener from the back row.
   */
  private View view7f080114;

  /**
   * Searches under the window's decor view, so the activity's content view must already be set.
   */
  public LocalPdfReaderActivity_ViewBinding(LocalPdfReaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocalPdfReaderActivity_ViewBinding(final LocalPdfReaderActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackBtnClick'");
    view7f080114 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    LocalPdfReaderActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recyclerView = null;

    view7f080114.setOnClickListener(null);
    view7f080114 = null;
  }
}
