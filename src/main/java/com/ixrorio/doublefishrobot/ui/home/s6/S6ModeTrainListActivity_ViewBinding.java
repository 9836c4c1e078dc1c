/*
 * Connects S6ModeTrainListActivity's annotated fields and click methods to views in its layout,
 * and undoes this in unbind. The one-argument constructor searches the activity's decor view, and
 * each lookup throws if the view is missing or has the wrong type. Clicks on the back area call
 * onBackClick, and clicks on the search label call onSearchBtnClick. Both go through debouncing
 * listeners that swallow rapid repeat taps.
 */
package com.ixrorio.doublefishrobot.ui.home.s6;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class S6ModeTrainListActivity_ViewBinding implements Unbinder {
  private S6ModeTrainListActivity target;

  /**
   * Views whose click listeners are kept so unbind can detach them.
   */
  private View view2131231342;

  private View view2131230996;

  public S6ModeTrainListActivity_ViewBinding(S6ModeTrainListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public S6ModeTrainListActivity_ViewBinding(final S6ModeTrainListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_mode, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
    view2131230996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchBtnClick'");
    view2131231342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    S6ModeTrainListActivity target = this.target;
    // A second unbind is an error, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recyclerView = null;
    target.editText = null;

    // Removing the listeners stops these views from still referring to the activity.
    view2131230996.setOnClickListener(null);
    view2131230996 = null;
    view2131231342.setOnClickListener(null);
    view2131231342 = null;
  }
}
