/*
 * Gives the activity_mode_ball_s6 layout typed references to its RelativeLayout root and thirteen
 * children: a LinearLayout, three plain Views, a ProgressView and eight TextViews. Both inflate
 * methods build the tree and hand its root to bind, which also accepts a root inflated elsewhere.
 * bind looks up each child by id in a fixed order and calls the private constructor only when all
 * thirteen are found; otherwise it throws with the resource name of the first missing id. The
 * binding never changes after construction.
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

public final class ActivityModeBallS6Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDeviceState;

  /**
   * pointBleState and pointDeviceState are held as plain View, so only base View methods are
   * available on them.
   */
  @NonNull
  public final View pointBleState;

  @NonNull
  public final View pointDeviceState;

  /**
   * If a class other than ProgressView sits under rl_content, the assignment in bind throws
   * ClassCastException rather than taking the missing-view path.
   */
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
   * Private; reached only from bind after all thirteen lookups returned views.
   */
  private ActivityModeBallS6Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDeviceState, @NonNull View pointBleState,
      @NonNull View pointDeviceState, @NonNull ProgressView rlContent,
      @NonNull TextView tvBleState, @NonNull TextView tvCount, @NonNull TextView tvDeviceState,
      @NonNull TextView tvHintCount, @NonNull TextView tvHintTime, @NonNull TextView tvPause,
      @NonNull TextView tvStop, @NonNull TextView tvTime, @NonNull View viewLine) {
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
  public static ActivityModeBallS6Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent-specific layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeBallS6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false because an attaching inflate returns parent, while bind needs
    // this layout's root; addView below attaches it instead.
    View root = inflater.inflate(R.layout.activity_mode_ball_s6, parent, false);
    // A true flag needs a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after attaching, so a missing view throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityModeBallS6Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The checks run in field order, so if both tv_pause and tv_stop are missing only tv_pause
      // is reported.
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

      // The cast needs a RelativeLayout root and throws ClassCastException for any other root
      // type.
      return new ActivityModeBallS6Binding((RelativeLayout) rootView, llDeviceState, pointBleState,
          pointDeviceState, rlContent, tvBleState, tvCount, tvDeviceState, tvHintCount, tvHintTime,
          tvPause, tvStop, tvTime, viewLine);
    }
    // For example, a layout without view_line gives Missing required view with ID:
    // com.ixrorio.doublefishrobot:id/view_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
