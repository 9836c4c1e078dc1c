/*
 * Inflates the activity_mode_train_list_s5 layout and keeps typed references to its LinearLayout
 * root and one required RecyclerView. inflate creates the tree and hands it to bind. bind returns
 * a binding only if recycler_mode is found under the root; otherwise it throws with that id's
 * resource name.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;

public final class ActivityModeTrainListS5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerMode;

  private ActivityModeTrainListS5Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerMode) {
    this.rootView = rootView;
    this.recyclerMode = recyclerMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeTrainListS5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeTrainListS5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so root is the layout root, and parent is used only for
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_mode_train_list_s5, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeTrainListS5Binding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only be recycler_mode when the block is left early.
    missingId: {
      id = R.id.recycler_mode;
      RecyclerView recyclerMode = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMode == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout root is not a LinearLayout.
      return new ActivityModeTrainListS5Binding((LinearLayout) rootView, recyclerMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
