/*
 * Binds the activity_mode_custom_s5 layout: a LinearLayout root with an
 * S5ModeSettingItemContentView, a DFPingPongTableView, a ModeHeaderIndexView and two TextViews.
 * The inflate overloads create the tree and delegate to bind, which resolves the five child ids in
 * order. bind either returns a binding whose fields are all non-null or throws a
 * NullPointerException naming the first id it could not find.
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
import com.ixrorio.doublefishrobot.ui.home.widget.S5ModeSettingItemContentView;

public final class ActivityModeCustomS5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final S5ModeSettingItemContentView modeCustomContent;

  @NonNull
  public final DFPingPongTableView pingpongView;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTrain;

  @NonNull
  public final ModeHeaderIndexView viewIndex;

  private ActivityModeCustomS5Binding(@NonNull LinearLayout rootView,
      @NonNull S5ModeSettingItemContentView modeCustomContent,
      @NonNull DFPingPongTableView pingpongView, @NonNull TextView tvSave,
      @NonNull TextView tvTrain, @NonNull ModeHeaderIndexView viewIndex) {
    this.rootView = rootView;
    this.modeCustomContent = modeCustomContent;
    this.pingpongView = pingpongView;
    this.tvSave = tvSave;
    this.tvTrain = tvTrain;
    this.viewIndex = viewIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeCustomS5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeCustomS5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root; with true the inflater
    // would return the parent instead, which bind could not use as the root.
    View root = inflater.inflate(R.layout.activity_mode_custom_s5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeCustomS5Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mode_custom_content;
      // The result is cast implicitly to the declared type, so an id whose view is of another
      // class fails with ClassCastException rather than the missing-view error.
      S5ModeSettingItemContentView modeCustomContent = ViewBindings.findChildViewById(rootView, id);
      if (modeCustomContent == null) {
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

      id = R.id.view_index;
      ModeHeaderIndexView viewIndex = ViewBindings.findChildViewById(rootView, id);
      if (viewIndex == null) {
        break missingId;
      }

      // Every reference passed here was null-checked above, which is what lets the constructor's
      // @NonNull annotations hold.
      return new ActivityModeCustomS5Binding((LinearLayout) rootView, modeCustomContent,
          pingpongView, tvSave, tvTrain, viewIndex);
    }
    // For a layout missing only tv_train, the first three lookups succeed and id ends as
    // R.id.tv_train, giving a message that ends in that id's qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
