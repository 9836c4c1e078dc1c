/*
 * Binds view_video_choose, a LinearLayout root with three TextViews (tv_choose, tv_edit and
 * tv_video_name), to final fields. inflate builds the view tree from the layout and hands the root
 * to bind, either detached or added to a parent when asked. bind finds the three children in order
 * and constructs the binding only after all are found. Otherwise it raises a NullPointerException
 * that carries the first missing id's resource name.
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

public final class ViewVideoChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvVideoName;

  private ViewVideoChooseBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChoose,
      @NonNull TextView tvEdit, @NonNull TextView tvVideoName) {
    this.rootView = rootView;
    this.tvChoose = tvChoose;
    this.tvEdit = tvEdit;
    this.tvVideoName = tvVideoName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent; the caller must attach it, for example through setContentView
    // or addView, before it can show.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_video_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoChooseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tv_choose;
      TextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_video_name;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      return new ViewVideoChooseBinding((LinearLayout) rootView, tvChoose, tvEdit, tvVideoName);
    }
    // id still holds the value set just before the failed lookup, which is why it is declared
    // outside the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
