/*
 * Binds the dialog_safe_tips layout, a LinearLayout root with four TextViews, an ImageView and a
 * plain View, to typed public fields. Every binding is created through bind, called either
 * directly or from the inflate overloads. bind finds the six views in order and passes them to the
 * private constructor, so each field of a built binding refers to a view that was present. A
 * missing view ends the process with an exception instead of a partial binding.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;

public final class DialogSafeTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView ivTick;

  @NonNull
  public final View line;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvTitle;

  /**
   * This constructor is private: only bind calls it, after checking each argument for null.
   */
  private DialogSafeTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull ImageView ivTick, @NonNull View line, @NonNull TextView submit,
      @NonNull TextView tvCheck, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ivTick = ivTick;
    this.line = line;
    this.submit = submit;
    this.tvCheck = tvCheck;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSafeTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSafeTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. addView below does so only when asked, which keeps root as
    // the layout's own root for bind.
    View root = inflater.inflate(R.layout.dialog_safe_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSafeTipsBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is cancel, iv_tick, line, submit, tv_check, tv_title. The first one not
    // found breaks out with `id` still set to it.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.iv_tick;
      ImageView ivTick = ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the same type getRoot returns.
      return new DialogSafeTipsBinding((LinearLayout) rootView, cancel, ivTick, line, submit,
          tvCheck, tvTitle);
    }
    // This path always ends in an exception, so bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
