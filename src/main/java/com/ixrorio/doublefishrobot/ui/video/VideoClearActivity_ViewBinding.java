/*
 * Wires VideoClearActivity to its layout. Each constructor finds the required views under the
 * source view, assigns them to the activity's fields, and attaches debouncing click listeners that
 * forward to onDeleteBtnClick, onSelectAll and onBackBtnClick. unbind undoes all of this and may
 * be called once; a second call throws IllegalStateException.
 */
package com.ixrorio.doublefishrobot.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class VideoClearActivity_ViewBinding implements Unbinder {
  private VideoClearActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view7f08012a;

  private View view7f080244;

  private View view7f080114;

  public VideoClearActivity_ViewBinding(VideoClearActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VideoClearActivity_ViewBinding(final VideoClearActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.allSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'allSizeTv'", TextView.class);
    target.selectIv = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'selectIv'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // tv_delete is both the deleteTv field and a click target, so it is found once, cast to
    // TextView, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'deleteTv' and method 'onDeleteBtnClick'");
    target.deleteTv = Utils.castView(view, R.id.tv_delete, "field 'deleteTv'", TextView.class);
    view7f080244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_all, "method 'onSelectAll'");
    view7f08012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAll(p0);
      }
    });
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
    VideoClearActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the null check above
    // instead of touching the activity again.
    this.target = null;

    target.titleTv = null;
    target.allSizeTv = null;
    target.selectIv = null;
    target.recyclerView = null;
    target.deleteTv = null;

    view7f080244.setOnClickListener(null);
    view7f080244 = null;
    view7f08012a.setOnClickListener(null);
    view7f08012a = null;
    view7f080114.setOnClickListener(null);
    view7f080114 = null;
  }
}
