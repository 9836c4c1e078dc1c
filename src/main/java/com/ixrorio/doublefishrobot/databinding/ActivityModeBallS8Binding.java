/*
 * Binds the views of the activity_mode_ball_s8 layout, whose root is a RelativeLayout, into one
 * object holding thirteen typed child references. Both inflate overloads build the view tree and
 * hand its root to bind. bind looks up every required id in a fixed order and constructs the
 * object only once all thirteen are found. The first absent id stops the search and is reported by
 * resource name in a NullPointerException, so a returned instance never holds a null field.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.widget.ProgressView;

public final class ActivityModeBallS8Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a RelativeLayout rather
   * than the plain View that the ViewBinding contract declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDeviceState;

  @NonNull
  public final View pointBleState;

  @NonNull
  public final View pointDeviceState;

  @NonNull
  public final ProgressView rlContent;

  @NonNull
  public final TextView tvBleState;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDeviceState;

  @NonNull
  public final TextView tvHintCount;

  @NonNull
  public final TextView tvHintTime;

  @NonNull
  public final TextView tvPause;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewLine;

  /**
   * Instances come only from bind, which null-checks every reference before passing it here.
   */
  private ActivityModeBallS8Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDeviceState, @NonNull View pointBleState,
      @NonNull View pointDeviceState, @NonNull ProgressView rlContent, @NonNull TextView tvBleState,
      @NonNull TextView tvCount, @NonNull TextView tvDeviceState, @NonNull TextView tvHintCount,
      @NonNull TextView tvHintTime, @NonNull TextView tvPause, @NonNull TextView tvStop,
      @NonNull TextView tvTime, @NonNull View viewLine) {
    this.rootView = rootView;
    this.llDeviceState = llDeviceState;
    this.pointBleState = pointBleState;
    this.pointDeviceState = pointDeviceState;
    this.rlContent = rlContent;
    this.tvBleState = tvBleState;
    this.tvCount = tvCount;
    this.tvDeviceState = tvDeviceState;
    this.tvHintCount = tvHintCount;
    this.tvHintTime = tvHintTime;
    this.tvPause = tvPause;
    this.tvStop = tvStop;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeBallS8Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the inflater drops the root's own layout_* attributes and the
    // view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeBallS8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build matching layout parameters and attachment is left to the
    // next step, so inflate returns the layout's own root rather than the parent, and bind always
    // receives that root.
    View root = inflater.inflate(R.layout.activity_mode_ball_s8, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeBallS8Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below, with id
    // still holding the resource that failed; a run where every lookup succeeds leaves through the
    // return instead.
    missingId: {
      id = R.id.ll_device_state;
      LinearLayout llDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceState == null) {
        break missingId;
      }

      id = R.id.point_ble_state;
      View pointBleState = ViewBindings.findChildViewById(rootView, id);
      if (pointBleState == null) {
        break missingId;
      }

      id = R.id.point_device_state;
      View pointDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (pointDeviceState == null) {
        break missingId;
      }

      id = R.id.rl_content;
      ProgressView rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_ble_state;
      TextView tvBleState = ViewBindings.findChildViewById(rootView, id);
      if (tvBleState == null) {
        break missingId;
      }

      // If tv_count were absent, the five lookups before it succeed, this one returns null, and
      // the break leaves id equal to R.id.tv_count for the message.
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_device_state;
      TextView tvDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceState == null) {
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

      id = R.id.tv_pause;
      TextView tvPause = ViewBindings.findChildViewById(rootView, id);
      if (tvPause == null) {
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

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, and throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new ActivityModeBallS8Binding((RelativeLayout) rootView, llDeviceState, pointBleState,
          pointDeviceState, rlContent, tvBleState, tvCount, tvDeviceState, tvHintCount, tvHintTime,
          tvPause, tvStop, tvTime, viewLine);
    }
    // getResourceName gives the qualified package:id/entry form, so the message names the exact
    // layout id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
