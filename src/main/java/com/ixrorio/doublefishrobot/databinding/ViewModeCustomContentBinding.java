/*
 * Gives typed access to the view_mode_custom_content layout: a LinearLayout root and seven
 * ModeSettingItemView children under item_count, item_degree, item_frequency, item_horizontal,
 * item_rotation, item_speed and item_vertical. The inflate overloads build the root and pass it to
 * bind. bind checks the seven ids in that order, which is also the order of the constructor's
 * parameters and fields. Each instance therefore holds seven non-null items, and a gap in the
 * layout produces a NullPointerException that names the first missing id.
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

public final class ViewModeCustomContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every item field is assigned once in the private constructor and never changes, so a binding
   * always reflects the views found when bind ran.
   */
  @NonNull
  public final ModeSettingItemView itemCount;

  @NonNull
  public final ModeSettingItemView itemDegree;

  @NonNull
  public final ModeSettingItemView itemFrequency;

  @NonNull
  public final ModeSettingItemView itemHorizontal;

  @NonNull
  public final ModeSettingItemView itemRotation;

  @NonNull
  public final ModeSettingItemView itemSpeed;

  @NonNull
  public final ModeSettingItemView itemVertical;

  private ViewModeCustomContentBinding(@NonNull LinearLayout rootView,
      @NonNull ModeSettingItemView itemCount, @NonNull ModeSettingItemView itemDegree,
      @NonNull ModeSettingItemView itemFrequency, @NonNull ModeSettingItemView itemHorizontal,
      @NonNull ModeSettingItemView itemRotation, @NonNull ModeSettingItemView itemSpeed,
      @NonNull ModeSettingItemView itemVertical) {
    this.rootView = rootView;
    this.itemCount = itemCount;
    this.itemDegree = itemDegree;
    this.itemFrequency = itemFrequency;
    this.itemHorizontal = itemHorizontal;
    this.itemRotation = itemRotation;
    this.itemSpeed = itemSpeed;
    this.itemVertical = itemVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModeCustomContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent and false, so the root is returned detached and without layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModeCustomContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of inflate so that bind receives this layout's root and not parent.
    View root = inflater.inflate(R.layout.view_mode_custom_content, parent, false);
    // A true flag needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModeCustomContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_count;
      // Each assignment casts the generic lookup result to ModeSettingItemView, so an id found on
      // a different view class throws ClassCastException at that point.
      ModeSettingItemView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.item_degree;
      ModeSettingItemView itemDegree = ViewBindings.findChildViewById(rootView, id);
      if (itemDegree == null) {
        break missingId;
      }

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

      // The last lookup; if only item_vertical is absent, the six earlier items are found and then
      // discarded when the break runs.
      id = R.id.item_vertical;
      ModeSettingItemView itemVertical = ViewBindings.findChildViewById(rootView, id);
      if (itemVertical == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes all seven lookups and fails only at this cast,
      // with a ClassCastException.
      return new ViewModeCustomContentBinding((LinearLayout) rootView, itemCount, itemDegree,
          itemFrequency, itemHorizontal, itemRotation, itemSpeed, itemVertical);
    }
    // For example "com.ixrorio.doublefishrobot:id/item_degree" when item_degree is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries one name only, even when several items are missing, because the first
    // break ends the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
