/*
 * Binds the view_mode_value_range_segment layout, whose root is a FrameLayout, and exposes a
 * LinearLayout named ll_slider and two TextViews for the left and right sides. The static inflate
 * overloads produce the root and delegate to bind. bind checks ll_slider, tv_left and tv_right in
 * that order before building the instance. A missing child ends binding with a
 * NullPointerException that names it, so the fields are non-null whenever an instance exists.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;

public final class ViewModeValueRangeSegmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llSlider;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  private ViewModeValueRangeSegmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llSlider, @NonNull TextView tvLeft, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.llSlider = llSlider;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The return type is FrameLayout, matching the cast in bind, so callers get the root's own
    // type without casting.
    return rootView;
  }

  @NonNull
  public static ViewModeValueRangeSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModeValueRangeSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_mode_value_range_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModeValueRangeSegmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ll_slider;
      LinearLayout llSlider = ViewBindings.findChildViewById(rootView, id);
      if (llSlider == null) {
        break missingId;
      }

      // If tv_left and tv_right are both absent, the error names tv_left, since it is looked up
      // first of the two.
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

      return new ViewModeValueRangeSegmentBinding((FrameLayout) rootView, llSlider, tvLeft,
          tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
