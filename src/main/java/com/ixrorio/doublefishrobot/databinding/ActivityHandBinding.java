/*
 * Binds the activity_hand layout, whose LinearLayout root must hold one HandSwitchView with id
 * switchbtn; both inflate methods end in bind, which returns the binding or throws naming the
 * missing id.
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
import com.ixrorio.doublefishrobot.ui.setting.widget.HandSwitchView;

public final class ActivityHandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findChildViewById returns a generic view type, so if another view class sits under switchbtn
   * the assignment in bind fails with ClassCastException rather than returning null.
   */
  @NonNull
  public final HandSwitchView switchbtn;

  private ActivityHandBinding(@NonNull LinearLayout rootView, @NonNull HandSwitchView switchbtn) {
    this.rootView = rootView;
    this.switchbtn = switchbtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the layout's own root, not parent, reaches bind; addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.activity_hand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.switchbtn;
      HandSwitchView switchbtn = ViewBindings.findChildViewById(rootView, id);
      if (switchbtn == null) {
        break missingId;
      }

      return new ActivityHandBinding((LinearLayout) rootView, switchbtn);
    }
    // With a single required view the message can only be Missing required view with ID:
    // com.ixrorio.doublefishrobot:id/switchbtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
