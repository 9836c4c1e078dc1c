/*
 * Binds the activity_mode_loop_s8 layout: a LinearLayout root holding a
 * ModeSettingItemLoopContentView, a DFPingPongTableView, a ModeHeaderIndexView and four TextViews.
 * Either inflate overload builds the tree and ends in bind, which checks the seven child ids one
 * at a time and constructs the binding only when none is missing. The first missing id ends the
 * checks and is reported by name in a NullPointerException, so a returned binding never carries a
 * null field.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.path.DFPingPongTableView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeHeaderIndexView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemLoopContentView;

public final class ActivityModeLoopS8Binding implements ViewBinding {
  /**
   * Kept private; getRoot hands it out as a LinearLayout, which is also the type bind casts the
   * incoming root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ModeSettingItemLoopContentView modeLoopContent;

  @NonNull
  public final DFPingPongTableView pingpongView;

  @NonNull
  public final TextView tvCustom;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final TextView tvTrain;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final ModeHeaderIndexView viewIndex;

  private ActivityModeLoopS8Binding(@NonNull LinearLayout rootView,
      @NonNull ModeSettingItemLoopContentView modeLoopContent,
      @NonNull DFPingPongTableView pingpongView, @NonNull TextView tvCustom,
      @NonNull TextView tvTest, @NonNull TextView tvTrain, @NonNull TextView tvVideo,
      @NonNull ModeHeaderIndexView viewIndex) {
    this.rootView = rootView;
    this.modeLoopContent = modeLoopContent;
    this.pingpongView = pingpongView;
    this.tvCustom = tvCustom;
    this.tvTest = tvTest;
    this.tvTrain = tvTrain;
    this.tvVideo = tvVideo;
    this.viewIndex = viewIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeLoopS8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeLoopS8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout root that bind expects;
    // when attachToParent is true, the caller's parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_mode_loop_s8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeLoopS8Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups follow the field order; with both tv_test and tv_video absent, the fourth lookup
    // fails first and the message names tv_test.
    missingId: {
      id = R.id.mode_loop_content;
      ModeSettingItemLoopContentView modeLoopContent = ViewBindings.findChildViewById(rootView, id);
      if (modeLoopContent == null) {
        break missingId;
      }

      id = R.id.pingpong_view;
      DFPingPongTableView pingpongView = ViewBindings.findChildViewById(rootView, id);
      if (pingpongView == null) {
        break missingId;
      }

      id = R.id.tv_custom;
      TextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.tv_train;
      TextView tvTrain = ViewBindings.findChildViewById(rootView, id);
      if (tvTrain == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.view_index;
      ModeHeaderIndexView viewIndex = ViewBindings.findChildViewById(rootView, id);
      if (viewIndex == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, and throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityModeLoopS8Binding((LinearLayout) rootView, modeLoopContent, pingpongView,
          tvCustom, tvTest, tvTrain, tvVideo, viewIndex);
    }
    // getResourceName returns the qualified package:id/entry name of the failed id, so the
    // exception text identifies the layout id directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
