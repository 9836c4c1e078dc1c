/*
 * Binds VideoDownloadSettingActivity's title and two tick images by id. Clicks on the two option
 * rows go to onCLickView and clicks on the back row go to onBackBtnClick, each through a debounced
 * listener. unbind clears the fields, removes all three listeners, and throws if called a second
 * time. The single-argument constructor uses the window's decor view as the lookup root.
 */
package com.ixrorio.doublefishrobot.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class VideoDownloadSettingActivity_ViewBinding implements Unbinder {
  private VideoDownloadSettingActivity target;

  private View llType1View;

  private View llType2View;

  private View llBackView;

  public VideoDownloadSettingActivity_ViewBinding(VideoDownloadSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoDownloadSettingActivity_ViewBinding(final VideoDownloadSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.tickIv1 = Utils.findRequiredViewAsType(source, R.id.iv_tick1, "field 'tickIv1'", ImageView.class);
    target.tickIv2 = Utils.findRequiredViewAsType(source, R.id.iv_tick2, "field 'tickIv2'", ImageView.class);
    // Both option rows route to one method, which receives the clicked view so it can branch on
    // its id.
    view = Utils.findRequiredView(source, R.id.ll_type_1, "method 'onCLickView'");
    llType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked row itself, so view.getId() in onCLickView returns R.id.ll_type_1 for
        // this listener.
        target.onCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type_2, "method 'onCLickView'");
    llType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackBtnClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideoDownloadSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tickIv1 = null;
    target.tickIv2 = null;

    // Each listener captures the activity, so detaching them releases the rows' hold on it.
    llType1View.setOnClickListener(null);
    llType1View = null;
    llType2View.setOnClickListener(null);
    llType2View = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
