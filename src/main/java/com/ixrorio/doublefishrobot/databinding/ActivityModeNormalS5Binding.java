/*
 * Inflates the activity_mode_normal_s5 layout and keeps typed references to its LinearLayout root
 * and four required child views: a settings content view, the table view and two text views.
 * inflate builds the view tree and passes it to bind, or bind can be called on a tree that already
 * exists. bind looks up each id in a fixed order and throws on the first one it cannot find, so a
 * returned binding has no null fields.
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

public final class ActivityModeNormalS5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final S5ModeSettingItemContentView modeNormalContent;

  @NonNull
  public final DFPingPongTableView pingpongView;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTrain;

  private ActivityModeNormalS5Binding(@NonNull LinearLayout rootView,
      @NonNull S5ModeSettingItemContentView modeNormalContent,
      @NonNull DFPingPongTableView pingpongView, @NonNull TextView tvSave,
      @NonNull TextView tvTrain) {
    this.rootView = rootView;
    this.modeNormalContent = modeNormalContent;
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
  public static ActivityModeNormalS5Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeNormalS5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent is used only for layout parameters.
    // Attaching is done by hand below, so the inflated root is what gets bound.
    View root = inflater.inflate(R.layout.activity_mode_normal_s5, parent, false);
    // When attachToParent is true, parent must not be null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeNormalS5Binding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps past the constructor to the throw. id holds the last id tried, so
    // the message names the first missing view: if tv_save is absent, it ends in ":id/tv_save" and
    // tv_train is never looked up.
    missingId: {
      id = R.id.mode_normal_content;
      S5ModeSettingItemContentView modeNormalContent = ViewBindings.findChildViewById(rootView, id);
      if (modeNormalContent == null) {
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

      // The cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityModeNormalS5Binding((LinearLayout) rootView, modeNormalContent,
          pingpongView, tvSave, tvTrain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
