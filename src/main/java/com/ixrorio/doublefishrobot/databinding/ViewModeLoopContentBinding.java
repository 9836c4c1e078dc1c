/*
 * Wraps the view_mode_loop_content layout as a LinearLayout root holding two ModeSettingItemView
 * children, item_interval and item_loop. Both inflate overloads produce the root and pass it to
 * bind. bind looks up item_interval and then item_loop, and returns an instance only when both
 * exist. Otherwise it throws a NullPointerException with the first missing id's resource name.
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

public final class ViewModeLoopContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and itemLoop are set once by the private constructor, so they are non-null for the
   * binding's whole life.
   */
  @NonNull
  public final ModeSettingItemView itemInterval;

  @NonNull
  public final ModeSettingItemView itemLoop;

  private ViewModeLoopContentBinding(@NonNull LinearLayout rootView,
      @NonNull ModeSettingItemView itemInterval, @NonNull ModeSettingItemView itemLoop) {
    this.rootView = rootView;
    this.itemInterval = itemInterval;
    this.itemLoop = itemLoop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModeLoopContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModeLoopContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps the return value as the layout root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.view_mode_loop_content, parent, false);
    // True requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModeLoopContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The two lookups run in a fixed order, and the first null ends the block with id naming that
    // view.
    missingId: {
      id = R.id.item_interval;
      ModeSettingItemView itemInterval = ViewBindings.findChildViewById(rootView, id);
      if (itemInterval == null) {
        break missingId;
      }

      id = R.id.item_loop;
      ModeSettingItemView itemLoop = ViewBindings.findChildViewById(rootView, id);
      if (itemLoop == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast after both items are found.
      return new ViewModeLoopContentBinding((LinearLayout) rootView, itemInterval, itemLoop);
    }
    // Gives a name such as "com.ixrorio.doublefishrobot:id/item_loop".
    String missingId = rootView.getResources().getResourceName(id);
    // If item_interval is missing, the first break leaves id at R.id.item_interval, and item_loop
    // is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
