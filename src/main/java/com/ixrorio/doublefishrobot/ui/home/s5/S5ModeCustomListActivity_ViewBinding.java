/*
 * Connects S5ModeCustomListActivity's annotated view fields and click methods to the views in its
 * layout, and later detaches them. The one-argument constructor uses the window's decor view as
 * the root. The two-argument constructor looks up each view, assigns it to the activity field, and
 * wraps the "+", search and back views in debounced listeners that call onRightBtnClick,
 * onSearchBtnClick and onBackClick. unbind reverses all of this once.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class S5ModeCustomListActivity_ViewBinding implements Unbinder {
  private S5ModeCustomListActivity target;

  /**
   * Each listener-bearing view is kept only so that unbind can remove its listener.
   */
  private View view2131231337;

  private View view2131231342;

  private View view2131230996;

  public S5ModeCustomListActivity_ViewBinding(S5ModeCustomListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public S5ModeCustomListActivity_ViewBinding(final S5ModeCustomListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error if the view is missing; the quoted text names the
    // field in that message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // One lookup serves as both the rightTv field and the click target for onRightBtnClick.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTv' and method 'onRightBtnClick'");
    target.rightTv = Utils.castView(view, R.id.tv_right, "field 'rightTv'", TextView.class);
    view2131231337 = view;
    // The debounced listener drops rapid repeat taps, so one tap opens only one editor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightBtnClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", SwipeRecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
    // The search view is bound only for its click, so no field receives it.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchBtnClick'");
    view2131231342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
    view2131230996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    S5ModeCustomListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws instead of running twice.
    this.target = null;

    target.titleTv = null;
    target.rightTv = null;
    target.recyclerView = null;
    target.editText = null;

    // Removing each listener stops clicks after unbind from reaching the activity.
    view2131231337.setOnClickListener(null);
    view2131231337 = null;
    view2131231342.setOnClickListener(null);
    view2131231342 = null;
    view2131230996.setOnClickListener(null);
    view2131230996 = null;
  }
}
