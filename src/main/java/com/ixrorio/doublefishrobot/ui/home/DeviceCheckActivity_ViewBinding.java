/*
 * Wires DeviceCheckActivity to its layout. The constructor looks up the five labels by id and
 * stores them in the activity's fields. It then finds the nine clickable views and gives each a
 * debouncing listener that forwards to the matching handler. Six of those views share
 * onValueBtnClick and pass the clicked view, which that handler uses to tell them apart. Each
 * clickable view is kept in its own field so unbind can later remove its listener; unbind clears
 * everything and may run only once.
 */
package com.ixrorio.doublefishrobot.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class DeviceCheckActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which is how a second unbind is detected.
   */
  private DeviceCheckActivity target;

  private View view7f0a0111;

  private View view7f0a00ba;

  private View view7f0a0106;

  private View view7f0a00b5;

  private View view7f0a00b6;

  private View view7f0a00b7;

  private View view7f0a00b8;

  private View view7f0a0109;

  private View view7f0a0108;

  public DeviceCheckActivity_ViewBinding(DeviceCheckActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceCheckActivity_ViewBinding(final DeviceCheckActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a TextView; the quoted text names
    // the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'rightTv'", TextView.class);
    target.verTv = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'verTv'", TextView.class);
    target.horTv = Utils.findRequiredViewAsType(source, R.id.tv_hor, "field 'horTv'", TextView.class);
    target.rotationTv = Utils.findRequiredViewAsType(source, R.id.tv_rotation, "field 'rotationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackBtnClick'");
    view7f0a0111 = view;
    // Back takes no argument, so the clicked view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
    // The six offset buttons pass the clicked view on, and onValueBtnClick switches on its id.
    view = Utils.findRequiredView(source, R.id.fl_up, "method 'onValueBtnClick'");
    view7f0a00ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValueBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_down, "method 'onValueBtnClick'");
    view7f0a0106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValueBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_left, "method 'onValueBtnClick'");
    view7f0a00b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValueBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_right, "method 'onValueBtnClick'");
    view7f0a00b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValueBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onValueBtnClick'");
    view7f0a00b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValueBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onValueBtnClick'");
    view7f0a00b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValueBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test, "method 'onTestBtnClick'");
    view7f0a0109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onSaveBtnClick'");
    view7f0a0108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveBtnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceCheckActivity target = this.target;
    // A second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and no view keeps a listener pointing back
    // at the activity.
    target.titleTv = null;
    target.rightTv = null;
    target.verTv = null;
    target.horTv = null;
    target.rotationTv = null;

    view7f0a0111.setOnClickListener(null);
    view7f0a0111 = null;
    view7f0a00ba.setOnClickListener(null);
    view7f0a00ba = null;
    view7f0a0106.setOnClickListener(null);
    view7f0a0106 = null;
    view7f0a00b5.setOnClickListener(null);
    view7f0a00b5 = null;
    view7f0a00b6.setOnClickListener(null);
    view7f0a00b6 = null;
    view7f0a00b7.setOnClickListener(null);
    view7f0a00b7 = null;
    view7f0a00b8.setOnClickListener(null);
    view7f0a00b8 = null;
    view7f0a0109.setOnClickListener(null);
    view7f0a0109 = null;
    view7f0a0108.setOnClickListener(null);
    view7f0a0108 = null;
  }
}
