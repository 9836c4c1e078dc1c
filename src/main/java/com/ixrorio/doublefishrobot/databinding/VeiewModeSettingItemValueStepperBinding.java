/*
 * Wraps the veiew_mode_setting_item_value_stepper layout: a LinearLayout root holding an EditText
 * and three TextViews named tv_add, tv_name and tv_subtract. Each inflate overload produces the
 * root and passes it to bind. bind looks up the four children in declaration order and creates an
 * instance only when all of them resolve. Because the constructor is private, a caller that holds
 * a binding can rely on all four fields being non-null.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;

public final class VeiewModeSettingItemValueStepperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubtract;

  private VeiewModeSettingItemValueStepperBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edittext, @NonNull TextView tvAdd, @NonNull TextView tvName,
      @NonNull TextView tvSubtract) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.tvAdd = tvAdd;
    this.tvName = tvName;
    this.tvSubtract = tvSubtract;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VeiewModeSettingItemValueStepperBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and no attach, so the root has no layout
    // params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeiewModeSettingItemValueStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded; with true, inflate would return parent and
    // bind would get the wrong view.
    View root = inflater.inflate(R.layout.veiew_mode_setting_item_value_stepper, parent, false);
    // Callers must supply a non-null parent whenever they pass true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VeiewModeSettingItemValueStepperBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.edittext;
      // The generic result is cast to EditText on assignment, so a view with this id but another
      // class throws ClassCastException rather than reaching the break.
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_subtract;
      TextView tvSubtract = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtract == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the LinearLayout cast is the last check that
      // can fail.
      return new VeiewModeSettingItemValueStepperBinding((LinearLayout) rootView, edittext, tvAdd,
          tvName, tvSubtract);
    }
    // Yields a name like "com.ixrorio.doublefishrobot:id/tv_add" for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // If tv_name and tv_subtract are both absent, id was last set to R.id.tv_name before the
    // break, so only that id appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
