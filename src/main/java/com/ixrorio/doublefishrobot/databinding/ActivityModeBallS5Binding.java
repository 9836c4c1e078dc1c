/*
 * Gives the activity_mode_ball_s5 layout typed references to its RelativeLayout root and ten
 * children: a ProgressView, eight TextViews and a plain View. Either inflate method creates the
 * tree and passes the root to bind, which looks up the children by id in a fixed order. It builds
 * the binding only when all are present and otherwise throws with the first missing id's resource
 * name. Fields are final and set once by the private constructor.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.widget.ProgressView;

public final class ActivityModeBallS5Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view under rl_content is a ProgressView; if the layout puts another class there, the
   * assignment in bind throws ClassCastException instead of reporting it missing.
   */
  @NonNull
  public final ProgressView rlContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvHintCount;

  @NonNull
  public final TextView tvHintTime;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnload;

  /**
   * Kept as a plain View, so only base View methods are available to callers.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private; bind is the only caller and has checked that all ten children are non-null.
   */
  private ActivityModeBallS5Binding(@NonNull RelativeLayout rootView,
      @NonNull ProgressView rlContent, @NonNull TextView tvCount, @NonNull TextView tvDeviceName,
      @NonNull TextView tvHintCount, @NonNull TextView tvHintTime, @NonNull TextView tvStart,
      @NonNull TextView tvStop, @NonNull TextView tvTime, @NonNull TextView tvUnload,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.rlContent = rlContent;
    this.tvCount = tvCount;
    this.tvDeviceName = tvDeviceName;
    this.tvHintCount = tvHintCount;
    this.tvHintTime = tvHintTime;
    this.tvStart = tvStart;
    this.tvStop = tvStop;
    this.tvTime = tvTime;
    this.tvUnload = tvUnload;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeBallS5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeBallS5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is deferred to addView below so bind gets
    // the layout root, which an attaching inflate would not return.
    View root = inflater.inflate(R.layout.activity_mode_ball_s5, parent, false);
    // Callers must pass a non-null parent with true; addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after addView, so a missing view throws with the root already attached.
    return bind(root);
  }

  @NonNull
  public static ActivityModeBallS5Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups follow this order, so a layout lacking both tv_start and tv_stop is reported as
      // missing tv_start.
      id = R.id.rl_content;
      ProgressView rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_hint_count;
      TextView tvHintCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHintCount == null) {
        break missingId;
      }

      id = R.id.tv_hint_time;
      TextView tvHintTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHintTime == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      TextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_unload;
      TextView tvUnload = ViewBindings.findChildViewById(rootView, id);
      if (tvUnload == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here.
      return new ActivityModeBallS5Binding((RelativeLayout) rootView, rlContent, tvCount,
          tvDeviceName, tvHintCount, tvHintTime, tvStart, tvStop, tvTime, tvUnload, viewLine);
    }
    // For example, a missing tv_unload gives Missing required view with ID:
    // com.ixrorio.doublefishrobot:id/tv_unload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
