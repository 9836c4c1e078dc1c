/*
 * Binds the view_mode_custom_header_index layout to a LinearLayout root, an ImageView under iv_add
 * and a RecyclerView under recycler. The inflate overloads create the root and hand it to bind.
 * bind resolves iv_add and then recycler, and builds an instance only when both are present.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;

public final class ViewModeCustomHeaderIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  /**
   * Assigned only after bind has found it, so callers can set its adapter or layout manager
   * without null checks.
   */
  @NonNull
  public final RecyclerView recycler;

  private ViewModeCustomHeaderIndexBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAdd, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModeCustomHeaderIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModeCustomHeaderIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated root, not parent, is what bind checks and casts.
    View root = inflater.inflate(R.layout.view_mode_custom_header_index, parent, false);
    // When attachToParent is true, the caller must pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModeCustomHeaderIndexBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On a successful run the block returns from inside; code after it runs only on a break, with
    // id naming the failed lookup.
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast to LinearLayout is the final check. A root of another type throws
      // ClassCastException even with both children present.
      return new ViewModeCustomHeaderIndexBinding((LinearLayout) rootView, ivAdd, recycler);
    }
    // If iv_add is absent, the break happens before recycler is looked up, so id is R.id.iv_add
    // and recycler is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
