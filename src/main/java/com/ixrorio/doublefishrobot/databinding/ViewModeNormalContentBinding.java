/*
 * Wraps an inflated view_mode_normal_content layout, whose root is a LinearLayout, and exposes its
 * seven ModeSettingItemView children as final fields. Callers either use an inflate overload,
 * which always ends in bind, or pass a root they inflated themselves straight to bind. bind looks
 * the children up one at a time, in the order degree, frequency, horizontal, loop, rotation,
 * speed, vertical. It calls the private constructor only once all seven are found. Any null lookup
 * ends in a NullPointerException instead, so a half-filled instance is never built.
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

/**
 * Every field of an instance is non-null, because the only constructor is private and bind passes
 * it nothing but lookups that have each been null-checked.
 */
public final class ViewModeNormalContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ModeSettingItemView itemDegree;

  @NonNull
  public final ModeSettingItemView itemFrequency;

  @NonNull
  public final ModeSettingItemView itemHorizontal;

  @NonNull
  public final ModeSettingItemView itemLoop;

  @NonNull
  public final ModeSettingItemView itemRotation;

  @NonNull
  public final ModeSettingItemView itemSpeed;

  @NonNull
  public final ModeSettingItemView itemVertical;

  private ViewModeNormalContentBinding(@NonNull LinearLayout rootView,
      @NonNull ModeSettingItemView itemDegree, @NonNull ModeSettingItemView itemFrequency,
      @NonNull ModeSettingItemView itemHorizontal, @NonNull ModeSettingItemView itemLoop,
      @NonNull ModeSettingItemView itemRotation, @NonNull ModeSettingItemView itemSpeed,
      @NonNull ModeSettingItemView itemVertical) {
    this.rootView = rootView;
    this.itemDegree = itemDegree;
    this.itemFrequency = itemFrequency;
    this.itemHorizontal = itemHorizontal;
    this.itemLoop = itemLoop;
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
  public static ViewModeNormalContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root is inflated without layout parameters from a container and
    // is left detached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModeNormalContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout parameters
    // here and the explicit addView below does the adding; attachToParent true needs a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_mode_normal_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModeNormalContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are absent the message names the
      // earliest; with both item_loop and item_speed missing, for example, it reports item_loop.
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

      id = R.id.item_loop;
      ModeSettingItemView itemLoop = ViewBindings.findChildViewById(rootView, id);
      if (itemLoop == null) {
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

      id = R.id.item_vertical;
      ModeSettingItemView itemVertical = ViewBindings.findChildViewById(rootView, id);
      if (itemVertical == null) {
        break missingId;
      }

      // The cast assumes rootView is a LinearLayout; a root of another type that still holds all
      // seven children reaches this line and throws ClassCastException.
      return new ViewModeNormalContentBinding((LinearLayout) rootView, itemDegree, itemFrequency,
          itemHorizontal, itemLoop, itemRotation, itemSpeed, itemVertical);
    }
    // Gives the full resource name, for example "com.ixrorio.doublefishrobot:id/item_loop",
    // rather than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
