/*
 * Connects S5ModeBgCourseActivity to its layout. The constructor looks up the title and list views
 * into the activity's fields and wires the back row to onBackClick through a debouncing listener,
 * and unbind reverses both steps. Binding with only the activity uses its window's decor view as
 * the root for these lookups.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class S5ModeBgCourseActivity_ViewBinding implements Unbinder {
  private S5ModeBgCourseActivity target;

  /**
   * Kept so that unbind can detach the click listener set on the back row.
   */
  private View view7f080114;

  public S5ModeBgCourseActivity_ViewBinding(S5ModeBgCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public S5ModeBgCourseActivity_ViewBinding(final S5ModeBgCourseActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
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
    S5ModeBgCourseActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recyclerView = null;

    view7f080114.setOnClickListener(null);
    view7f080114 = null;
  }
}
