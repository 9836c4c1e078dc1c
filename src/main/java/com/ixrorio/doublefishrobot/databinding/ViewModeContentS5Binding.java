/*
 * Binds the view_mode_content_s5 layout: a LinearLayout root holding four ModeSettingItemView
 * children under item_frequency, item_horizontal, item_rotation and item_speed. The inflate
 * overloads create the root and pass it to bind. bind looks up the four ids in that order. It
 * returns an instance only when every lookup succeeds, and otherwise throws a NullPointerException
 * naming the first id it could not find.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemView;

public final class ViewModeContentS5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the other three item fields, this one is typed as ModeSettingItemView, so the assignment
   * in bind casts the found view and fails with ClassCastException if the class differs.
   */
  @NonNull
  public final ModeSettingItemView itemFrequency;

  @NonNull
  public final ModeSettingItemView itemHorizontal;

  @NonNull
  public final ModeSettingItemView itemRotation;

  @NonNull
  public final ModeSettingItemView itemSpeed;

  private ViewModeContentS5Binding(@NonNull LinearLayout rootView,
      @NonNull ModeSettingItemView itemFrequency, @NonNull ModeSettingItemView itemHorizontal,
      @NonNull ModeSettingItemView itemRotation, @NonNull ModeSettingItemView itemSpeed) {
    this.rootView = rootView;
    this.itemFrequency = itemFrequency;
    this.itemHorizontal = itemHorizontal;
    this.itemRotation = itemRotation;
    this.itemSpeed = itemSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModeContentS5Binding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root without parent-derived layout params; the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModeContentS5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root for bind; passing true would return
    // parent instead.
    View root = inflater.inflate(R.layout.view_mode_content_s5, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModeContentS5Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The block is left either by returning a binding or by a break; the code after it runs only
    // on a break, with id naming the failed lookup.
    missingId: {
      id = R.id.item_frequency;
      ModeSettingItemView itemFrequency = ViewBindings.findChildViewById(rootView, id);
      if (itemFrequency == null) {
        break missingId;
      }

      id = R.id.item_horizontal;
      ModeSettingItemView itemHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (itemHorizontal == null) {
        break missingId;
      }

      id = R.id.item_rotation;
      ModeSettingItemView itemRotation = ViewBindings.findChildViewById(rootView, id);
      if (itemRotation == null) {
        break missingId;
      }

      id = R.id.item_speed;
      ModeSettingItemView itemSpeed = ViewBindings.findChildViewById(rootView, id);
      if (itemSpeed == null) {
        break missingId;
      }

      // Every item is confirmed before this cast, so a root that is not a LinearLayout surfaces
      // only after four successful lookups.
      return new ViewModeContentS5Binding((LinearLayout) rootView, itemFrequency, itemHorizontal,
          itemRotation, itemSpeed);
    }
    // Example: if item_horizontal and item_speed are both missing, the break after the second
    // lookup leaves id as R.id.item_horizontal, and item_speed is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
