/*
 * Binds the activity_mode_custom_s8 layout: a LinearLayout root with a
 * ModeSettingItemCustomContentView, a DFPingPongTableView, a ModeHeaderIndexView and four
 * TextViews. Each inflate overload produces the view tree and passes its root to bind, which
 * resolves all seven ids in a fixed order. A binding is created only when every id resolves;
 * otherwise bind throws a NullPointerException that names the first absent id.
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
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemCustomContentView;

public final class ActivityModeCustomS8Binding implements ViewBinding {
  /**
   * Held privately and returned by getRoot typed as LinearLayout, so callers get the concrete root
   * type without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ModeSettingItemCustomContentView modeCustomContent;

  @NonNull
  public final DFPingPongTableView pingpongView;

  @NonNull
  public final TextView tvGroupTest;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSingleTest;

  @NonNull
  public final TextView tvTrain;

  @NonNull
  public final ModeHeaderIndexView viewIndex;

  /**
   * Only bind calls this, after checking each argument for null.
   */
  private ActivityModeCustomS8Binding(@NonNull LinearLayout rootView,
      @NonNull ModeSettingItemCustomContentView modeCustomContent,
      @NonNull DFPingPongTableView pingpongView, @NonNull TextView tvGroupTest,
      @NonNull TextView tvSave, @NonNull TextView tvSingleTest, @NonNull TextView tvTrain,
      @NonNull ModeHeaderIndexView viewIndex) {
    this.rootView = rootView;
    this.modeCustomContent = modeCustomContent;
    this.pingpongView = pingpongView;
    this.tvGroupTest = tvGroupTest;
    this.tvSave = tvSave;
    this.tvSingleTest = tvSingleTest;
    this.tvTrain = tvTrain;
    this.viewIndex = viewIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeCustomS8Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment; the caller must place
    // getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeCustomS8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mode_custom_s8, parent, false);
    // Adding the view here, after inflating it unattached, keeps the value returned by inflate
    // equal to the layout root in both cases; a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeCustomS8Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup, so at a break it always identifies the view just found
    // missing; for example, a missing tv_save leaves id equal to R.id.tv_save after three
    // successful lookups.
    missingId: {
      id = R.id.mode_custom_content;
      ModeSettingItemCustomContentView modeCustomContent = ViewBindings.findChildViewById(rootView, id);
      if (modeCustomContent == null) {
        break missingId;
      }

      id = R.id.pingpong_view;
      DFPingPongTableView pingpongView = ViewBindings.findChildViewById(rootView, id);
      if (pingpongView == null) {
        break missingId;
      }

      id = R.id.tv_group_test;
      TextView tvGroupTest = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTest == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_single_test;
      TextView tvSingleTest = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleTest == null) {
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

      return new ActivityModeCustomS8Binding((LinearLayout) rootView, modeCustomContent,
          pingpongView, tvGroupTest, tvSave, tvSingleTest, tvTrain, viewIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
