/*
 * Inflates the activity_mode_s5_setting layout and keeps typed references to its LinearLayout root
 * and five required views: two image views, a seek bar, a switch and a text view. Both inflate
 * overloads finish in bind, which resolves the five ids in a fixed order. A binding is produced
 * only when all five views are found; otherwise bind throws with the resource name of the first
 * one missing.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;

public final class ActivityModeS5SettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivSelect2;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final Switch switchbtn;

  @NonNull
  public final TextView tvCourse;

  private ActivityModeS5SettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelect, @NonNull ImageView ivSelect2, @NonNull SeekBar seekbar,
      @NonNull Switch switchbtn, @NonNull TextView tvCourse) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.ivSelect2 = ivSelect2;
    this.seekbar = seekbar;
    this.switchbtn = switchbtn;
    this.tvCourse = tvCourse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeS5SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the tree stays detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeS5SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the layout's top view, and parent is used only
    // to build layout parameters.
    View root = inflater.inflate(R.layout.activity_mode_s5_setting, parent, false);
    // Attaching by hand requires a non-null parent; a null parent with attachToParent true throws
    // a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeS5SettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go iv_select, iv_select2, seekbar, switchbtn, tv_course. The first null result
    // breaks out with id still set to that view's id, so views after it are not looked up.
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_select2;
      ImageView ivSelect2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect2 == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.switchbtn;
      Switch switchbtn = ViewBindings.findChildViewById(rootView, id);
      if (switchbtn == null) {
        break missingId;
      }

      id = R.id.tv_course;
      TextView tvCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse == null) {
        break missingId;
      }

      // All five views were found. The cast still throws a ClassCastException if the root is not a
      // LinearLayout.
      return new ActivityModeS5SettingBinding((LinearLayout) rootView, ivSelect, ivSelect2, seekbar,
          switchbtn, tvCourse);
    }
    // For example "com.ixrorio.doublefishrobot:id/seekbar" when the SeekBar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
