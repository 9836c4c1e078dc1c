/*
 * Binds an S5ModeTrainListActivity to its layout. It finds the title text view and the recycler
 * view and stores them in the activity's fields. Clicks on the back row go to onBackClick through
 * a debouncing listener, and unbind undoes all of this once.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class S5ModeTrainListActivity_ViewBinding implements Unbinder {
  private S5ModeTrainListActivity target;

  /**
   * Kept so that unbind can detach the back-row click listener.
   */
  private View view7f080114;

  public S5ModeTrainListActivity_ViewBinding(S5ModeTrainListActivity target) {
    // Uses the window's decor view as the search root; a required view that is absent makes the
    // lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public S5ModeTrainListActivity_ViewBinding(final S5ModeTrainListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_mode, "field 'recyclerView'", RecyclerView.class);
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
    S5ModeTrainListActivity target = this.target;
    // Clearing target first means a second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recyclerView = null;

    view7f080114.setOnClickListener(null);
    view7f080114 = null;
  }
}
