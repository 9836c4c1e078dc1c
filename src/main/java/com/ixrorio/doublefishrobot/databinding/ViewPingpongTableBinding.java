/*
 * Binds the view_pingpong_table layout to final fields: a ConstraintLayout root holding an
 * ImageView side view and two path views, PathXYView and PathYZView. The inflate overloads inflate
 * the layout and call bind, and bind can also be given a root inflated elsewhere. bind looks up
 * side_view, xy_view and yz_view in order and creates the binding only when all three exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.path.view.PathXYView;
import com.ixrorio.doublefishrobot.ui.home.path.view.PathYZView;

/**
 * The fields are final and set once, so a binding keeps referring to the views of the one root it
 * was built from; inflating again yields a new binding with new views.
 */
public final class ViewPingpongTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sideView;

  @NonNull
  public final PathXYView xyView;

  @NonNull
  public final PathYZView yzView;

  private ViewPingpongTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sideView, @NonNull PathXYView xyView, @NonNull PathYZView yzView) {
    this.rootView = rootView;
    this.sideView = sideView;
    this.xyView = xyView;
    this.yzView = yzView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPingpongTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPingpongTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent given is used only to build the root's layout parameters here; adding is left to
    // the branch below.
    View root = inflater.inflate(R.layout.view_pingpong_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPingpongTableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.side_view;
      ImageView sideView = ViewBindings.findChildViewById(rootView, id);
      if (sideView == null) {
        break missingId;
      }

      id = R.id.xy_view;
      PathXYView xyView = ViewBindings.findChildViewById(rootView, id);
      if (xyView == null) {
        break missingId;
      }

      id = R.id.yz_view;
      PathYZView yzView = ViewBindings.findChildViewById(rootView, id);
      if (yzView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all three children were found.
      return new ViewPingpongTableBinding((ConstraintLayout) rootView, sideView, xyView, yzView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, the message ends in "com.ixrorio.doublefishrobot:id/yz_view" when only
    // yz_view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
