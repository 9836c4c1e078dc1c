/*
 * Inflates the activity_mode_random_list_s5 layout and keeps typed references to its LinearLayout
 * root and three required text views: all, left and right. inflate creates the view tree and
 * passes it to bind, which checks the three ids in order. bind returns a binding only when every
 * view is present and otherwise throws a NullPointerException that names the first missing id.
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

public final class ActivityModeRandomListS5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRandomAll;

  @NonNull
  public final TextView tvRandomLeft;

  @NonNull
  public final TextView tvRandomRight;

  private ActivityModeRandomListS5Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRandomAll, @NonNull TextView tvRandomLeft,
      @NonNull TextView tvRandomRight) {
    this.rootView = rootView;
    this.tvRandomAll = tvRandomAll;
    this.tvRandomLeft = tvRandomLeft;
    this.tvRandomRight = tvRandomRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeRandomListS5Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeRandomListS5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is the layout root itself.
    // parent contributes only layout parameters.
    View root = inflater.inflate(R.layout.activity_mode_random_list_s5, parent, false);
    // parent must not be null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeRandomListS5Binding bind(@NonNull View rootView) {
    int id;
    // The lookup order is tv_random_all, tv_random_left, tv_random_right. Breaking out keeps the
    // failing id in id for the error message, and the remaining lookups are skipped.
    missingId: {
      id = R.id.tv_random_all;
      TextView tvRandomAll = ViewBindings.findChildViewById(rootView, id);
      if (tvRandomAll == null) {
        break missingId;
      }

      id = R.id.tv_random_left;
      TextView tvRandomLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvRandomLeft == null) {
        break missingId;
      }

      id = R.id.tv_random_right;
      TextView tvRandomRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRandomRight == null) {
        break missingId;
      }

      // A ClassCastException results here if the layout root is not a LinearLayout.
      return new ActivityModeRandomListS5Binding((LinearLayout) rootView, tvRandomAll, tvRandomLeft,
          tvRandomRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
