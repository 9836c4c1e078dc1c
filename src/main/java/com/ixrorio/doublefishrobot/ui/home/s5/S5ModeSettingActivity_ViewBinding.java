/*
 * Connects S5ModeSettingActivity to its layout. It fills six view fields and attaches debouncing
 * click listeners to both program images, the course text and the back view. Where a view is both
 * a field and a click target, it is found once. That same instance is cast into the field and
 * given the listener. unbind nulls every field, detaches every listener and may run only once,
 * because a second call throws.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class S5ModeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, which uses it as the already-cleared guard.
   */
  private S5ModeSettingActivity target;

  /**
   * These views are held only so unbind can remove their listeners.
   */
  private View viewSelect2;
  private View viewCourse;
  private View viewSelect;
  private View viewBack;

  public S5ModeSettingActivity_ViewBinding(S5ModeSettingActivity target) {
    // Searches the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public S5ModeSettingActivity_ViewBinding(final S5ModeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'imageView' and method 'onBtnClick'");
    // Throws if the found view is not an ImageView; it casts the same view that receives the click
    // listener below.
    target.imageView = Utils.castView(view, R.id.iv_select, "field 'imageView'", ImageView.class);
    viewSelect =view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed on so onBtnClick can pick the program from its id.
          target.onBtnClick(p0);

        }
    });
    // The seek bar and switch get no click listener here; the activity attaches its own listeners
    // in initListener.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    target.aSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switchbtn, "field 'aSwitchBtn'", Switch.class);
    view = Utils.findRequiredView(source, R.id.iv_select2, "field 'imageView2' and method 'onBtnClick'");
    target.imageView2 = Utils.castView(view, R.id.iv_select2, "field 'imageView2'", ImageView.class);
    viewSelect2 =view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnClick(p0);

        }
    });
    view = Utils.findRequiredView(source, R.id.tv_course, "field 'courseTv' and method 'onCourseBtnClick'");
    target.courseTv = Utils.castView(view, R.id.tv_course, "field 'courseTv'", TextView.class);
    viewCourse= view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCourseBtnClick();

        }
    });
    // The back view is only a click target and fills no field.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();

        }
    });
  }

  @Override
  public void unbind() {
    S5ModeSettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that a repeat call reaches the guard above.
    this.target = null;

    target.titleTV = null;
    target.imageView = null;
    target.seekBar = null;
    target.aSwitchBtn = null;
    target.imageView2 = null;
    target.courseTv = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    viewSelect.setOnClickListener(null);
    viewSelect =null;
    viewSelect2.setOnClickListener(null);
    viewSelect2 =null;
    viewCourse.setOnClickListener(null);
    viewCourse = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
