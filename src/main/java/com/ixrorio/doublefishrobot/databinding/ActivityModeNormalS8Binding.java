/*
 * Inflates the activity_mode_normal_s8 layout and keeps typed references to its LinearLayout root,
 * a normal-mode content view, the table view and two text views. It binds the same four ids and
 * view types as the S6 binding, but against a different layout resource. Callers get an instance
 * only through inflate or bind, and bind either fills every field or throws, naming the id that is
 * missing.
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
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemNormalContentView;

public final class ActivityModeNormalS8Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ModeSettingItemNormalContentView modeNormalContent;

  @NonNull
  public final DFPingPongTableView pingpongView;

  @NonNull
  public final TextView tvTestball;

  @NonNull
  public final TextView tvTrain;

  private ActivityModeNormalS8Binding(@NonNull LinearLayout rootView,
      @NonNull ModeSettingItemNormalContentView modeNormalContent,
      @NonNull DFPingPongTableView pingpongView, @NonNull TextView tvTestball,
      @NonNull TextView tvTrain) {
    this.rootView = rootView;
    this.modeNormalContent = modeNormalContent;
    this.pingpongView = pingpongView;
    this.tvTestball = tvTestball;
    this.tvTrain = tvTrain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeNormalS8Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent is passed, so the result is detached and the inflater
    // supplies no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeNormalS8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's own top view. This is what bind
    // expects to receive.
    View root = inflater.inflate(R.layout.activity_mode_normal_s8, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeNormalS8Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id naming the view that
    // was not found. For example, if pingpong_view is absent, neither tv_testball nor tv_train is
    // looked up.
    missingId: {
      id = R.id.mode_normal_content;
      ModeSettingItemNormalContentView modeNormalContent = ViewBindings.findChildViewById(rootView, id);
      if (modeNormalContent == null) {
        break missingId;
      }

      id = R.id.pingpong_view;
      DFPingPongTableView pingpongView = ViewBindings.findChildViewById(rootView, id);
      if (pingpongView == null) {
        break missingId;
      }

      id = R.id.tv_testball;
      TextView tvTestball = ViewBindings.findChildViewById(rootView, id);
      if (tvTestball == null) {
        break missingId;
      }

      id = R.id.tv_train;
      TextView tvTrain = ViewBindings.findChildViewById(rootView, id);
      if (tvTrain == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout root is not a LinearLayout, even after all four
      // children were found.
      return new ActivityModeNormalS8Binding((LinearLayout) rootView, modeNormalContent,
          pingpongView, tvTestball, tvTrain);
    }
    // Produces names such as "com.ixrorio.doublefishrobot:id/tv_train" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
