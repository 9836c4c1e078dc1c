/*
 * Binds the view_hand_switch layout, whose FrameLayout root holds a nested FrameLayout called
 * slider and two TextViews, tv_left and tv_right. inflate creates the root and passes it to bind.
 * bind checks slider, tv_left and tv_right in that order and builds the binding only when all
 * three are found. Otherwise it throws a NullPointerException that carries the resource name of
 * the first missing id.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;

public final class ViewHandSwitchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a child found by id under the root. It is a separate view from rootView, even though
   * both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout slider;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  private ViewHandSwitchBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout slider,
      @NonNull TextView tvLeft, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.slider = slider;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHandSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHandSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root, which the
    // FrameLayout cast in bind expects.
    View root = inflater.inflate(R.layout.view_hand_switch, parent, false);
    // Attaching only when asked lets adapters and similar callers add the view themselves, with a
    // non-null parent required for true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHandSwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.slider;
      // The lookup result is cast to FrameLayout on assignment, so an id match of another view
      // class raises ClassCastException instead of reaching the missing-view path.
      FrameLayout slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // Only a FrameLayout root passes this cast, and that check comes after all three children
      // have been found.
      return new ViewHandSwitchBinding((FrameLayout) rootView, slider, tvLeft, tvRight);
    }
    // For example, with slider present but tv_left missing, id equals R.id.tv_left here and
    // tv_right is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
