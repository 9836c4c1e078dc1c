/*
 * Binds the item_product_type_header layout to typed fields: a LinearLayout root, a plain tv_line
 * view and a tv_text TextView. It works the same way as the cell binding, though it inflates a
 * different layout resource. Both inflate paths end in bind, which resolves the children in a
 * fixed order before building an instance.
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

public final class ItemProductTypeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View tvLine;

  @NonNull
  public final TextView tvText;

  private ItemProductTypeHeaderBinding(@NonNull LinearLayout rootView, @NonNull View tvLine,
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
  public static ItemProductTypeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from its attributes and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductTypeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes the root's layout params; attaching is kept separate so the
    // layout root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.item_product_type_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductTypeHeaderBinding bind(@NonNull View rootView) {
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

      return new ItemProductTypeHeaderBinding((LinearLayout) rootView, tvLine, tvText);
    }
    // Lookups stop at the first gap. If both children are missing, id still holds R.id.tv_line
    // from the first break, so only tv_line is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
