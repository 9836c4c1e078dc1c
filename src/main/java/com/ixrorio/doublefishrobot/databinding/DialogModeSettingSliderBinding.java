/*
 * Binds the dialog_mode_setting_slider layout, a RelativeLayout root holding a CardView and two
 * plain Views, to typed fields. Both inflate methods end in bind. bind looks up the three child
 * views in order and either builds the binding or throws, naming the first id it could not find.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;

public final class DialogModeSettingSliderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView tvSeek;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewOffsetx;

  private DialogModeSettingSliderBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView tvSeek, @NonNull View viewBg, @NonNull View viewOffsetx) {
    this.rootView = rootView;
    this.tvSeek = tvSeek;
    this.viewBg = viewBg;
    this.viewOffsetx = viewOffsetx;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModeSettingSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModeSettingSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater. That way root is always
    // the inflated layout, not the parent the inflater would return when attaching.
    View root = inflater.inflate(R.layout.dialog_mode_setting_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModeSettingSliderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv_seek, then view_bg, then view_offsetx. `id` keeps the last one tried, so a
    // break leaves it pointing at the missing view.
    missingId: {
      id = R.id.tv_seek;
      CardView tvSeek = ViewBindings.findChildViewById(rootView, id);
      if (tvSeek == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_offsetx;
      View viewOffsetx = ViewBindings.findChildViewById(rootView, id);
      if (viewOffsetx == null) {
        break missingId;
      }

      // This line is reached only when all three views are found. The root must be a
      // RelativeLayout, or the cast throws.
      return new DialogModeSettingSliderBinding((RelativeLayout) rootView, tvSeek, viewBg,
          viewOffsetx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
