/*
 * Inflates the activity_mode_train_s5 layout and keeps typed references to its LinearLayout root,
 * a settings content view stored as modeTrainContent, the table view and two text views. Both
 * inflate overloads end in bind, which finds the four ids in order. bind either returns a binding
 * with no null fields or throws naming the first missing id.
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
import com.ixrorio.doublefishrobot.ui.home.widget.S5ModeSettingItemContentView;

public final class ActivityModeTrainS5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final S5ModeSettingItemContentView modeTrainContent;

  @NonNull
  public final DFPingPongTableView pingpongView;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTrain;

  private ActivityModeTrainS5Binding(@NonNull LinearLayout rootView,
      @NonNull S5ModeSettingItemContentView modeTrainContent,
      @NonNull DFPingPongTableView pingpongView, @NonNull TextView tvSave,
      @NonNull TextView tvTrain) {
    this.rootView = rootView;
    this.modeTrainContent = modeTrainContent;
    this.pingpongView = pingpongView;
    this.tvSave = tvSave;
    this.tvTrain = tvTrain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeTrainS5Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeTrainS5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so root is the layout's top view. Attaching happens only
    // through the addView call below.
    View root = inflater.inflate(R.layout.activity_mode_train_s5, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeTrainS5Binding bind(@NonNull View rootView) {
    int id;
    // Order is mode_train_content, pingpong_view, tv_save, tv_train. If mode_train_content is
    // absent, the message ends in ":id/mode_train_content" and none of the other three ids are
    // looked up.
    missingId: {
      id = R.id.mode_train_content;
      S5ModeSettingItemContentView modeTrainContent = ViewBindings.findChildViewById(rootView, id);
      if (modeTrainContent == null) {
        break missingId;
      }

      id = R.id.pingpong_view;
      DFPingPongTableView pingpongView = ViewBindings.findChildViewById(rootView, id);
      if (pingpongView == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_train;
      TextView tvTrain = ViewBindings.findChildViewById(rootView, id);
      if (tvTrain == null) {
        break missingId;
      }

      // A ClassCastException is thrown here if the layout root is not a LinearLayout.
      return new ActivityModeTrainS5Binding((LinearLayout) rootView, modeTrainContent, pingpongView,
          tvSave, tvTrain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
