/*
 * Gives typed access to the item_product_type_cell layout: its LinearLayout root plus the tv_line
 * view and the tv_text TextView. Both inflate overloads pass the new root to bind. bind finds each
 * required child and only then calls the private constructor, so every instance holds non-null
 * views. A missing child ends binding with a NullPointerException that names its id.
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

public final class ItemProductTypeCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View tvLine;

  @NonNull
  public final TextView tvText;

  private ItemProductTypeCellBinding(@NonNull LinearLayout rootView, @NonNull View tvLine,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvLine = tvLine;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductTypeCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductTypeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than parent, which
    // is the view bind must receive; attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_product_type_cell, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductTypeCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_line;
      View tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast runs only after both children are found, so a root that is not a LinearLayout
      // fails here with a ClassCastException, not the missing-view error.
      return new ItemProductTypeCellBinding((LinearLayout) rootView, tvLine, tvText);
    }
    // The message then ends with a full name such as "com.ixrorio.doublefishrobot:id/tv_line".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
