/*
 * Inflates the activity_mode_normal_s6 layout and keeps typed references to its LinearLayout root,
 * a normal-mode content view, the table view and two text views. Each inflate overload ends in
 * bind, which resolves the four ids in order and either returns a fully populated binding or
 * throws. Its fields are final and set only through the private constructor, so they keep pointing
 * at the same views for the binding's lifetime.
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

public final class ActivityModeNormalS6Binding implements ViewBinding {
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

  private ActivityModeNormalS6Binding(@NonNull LinearLayout rootView,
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
  public static ActivityModeNormalS6Binding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form never attaches and gives the inflater no parent for layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeNormalS6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root rather than
    // parent. Attaching, if requested, happens afterwards through addView.
    View root = inflater.inflate(R.layout.activity_mode_normal_s6, parent, false);
    // parent is marked nullable, but it must be non-null whenever attachToParent is true, or
    // addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeNormalS6Binding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order mode_normal_content, pingpong_view, tv_testball, tv_train. A
    // break leaves id on the id that failed, so later ids are not checked and do not appear in the
    // message.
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

      // Reached only when all four lookups succeed. The root must be a LinearLayout, or this cast
      // throws a ClassCastException.
      return new ActivityModeNormalS6Binding((LinearLayout) rootView, modeNormalContent,
          pingpongView, tvTestball, tvTrain);
    }
    // The full resource name, for example "com.ixrorio.doublefishrobot:id/tv_testball".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
