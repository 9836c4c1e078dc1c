/*
 * Connects DeviceFirmwareActivity's view fields and click handlers to its layout in ButterKnife's
 * binding form. The constructor finds each required view by id, assigns it to the activity field,
 * and attaches debounced listeners that call onVersionBtnClick for tv_btn and onBackBtnClick for
 * ll_back. unbind reverses this by clearing the target, the fields and both listeners.
 */
package com.ixrorio.doublefishrobot.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class DeviceFirmwareActivity_ViewBinding implements Unbinder {
  private DeviceFirmwareActivity target;

  private View appBtnView;
  private View backBtnView;

  public DeviceFirmwareActivity_ViewBinding(DeviceFirmwareActivity target) {
    // Uses the window's decor view as the root for all the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFirmwareActivity_ViewBinding(final DeviceFirmwareActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'imageView'", ImageView.class);
    target.curVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_cur_version, "field 'curVersionTv'", TextView.class);
    target.newVersionLl = Utils.findRequiredViewAsType(source, R.id.ll_new_version, "field 'newVersionLl'", LinearLayout.class);
    target.newVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'newVersionTv'", TextView.class);
    // tv_btn is both a field and a click target, so it is found once, then cast for the field and
    // kept for detaching its listener.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'appBtn' and method 'onVersionBtnClick'");
    target.appBtn = Utils.castView(view, R.id.tv_btn, "field 'appBtn'", TextView.class);
    appBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVersionBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackBtnClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFirmwareActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.imageView = null;
    target.curVersionTv = null;
    target.newVersionLl = null;
    target.newVersionTv = null;
    target.appBtn = null;

    appBtnView.setOnClickListener(null);
    appBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
