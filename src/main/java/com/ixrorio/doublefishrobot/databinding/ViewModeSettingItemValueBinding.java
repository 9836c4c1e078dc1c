/*
 * Binds a view_mode_setting_item_value layout to final typed fields: a LinearLayout root that
 * holds an EditText and three TextViews named for add, subtract and value type. The inflate
 * overloads inflate that layout and pass the result to bind, which finds edittext, tv_add,
 * tv_subtract and tv_value_type in that order. The private constructor is called only after all
 * four are found. Otherwise a NullPointerException names the first id that was not found.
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

public final class ViewModeSettingItemValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvSubtract;

  @NonNull
  public final TextView tvValueType;

  private ViewModeSettingItemValueBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edittext, @NonNull TextView tvAdd, @NonNull TextView tvSubtract,
      @NonNull TextView tvValueType) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.tvAdd = tvAdd;
    this.tvSubtract = tvSubtract;
    this.tvValueType = tvValueType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModeSettingItemValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModeSettingItemValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot stays false lets the parent shape the root's layout
    // parameters without adding it; the adding happens only in the branch below.
    View root = inflater.inflate(R.layout.view_mode_setting_item_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModeSettingItemValueBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // If both tv_add and tv_value_type are missing, the exception names tv_add, because it is
      // checked second and the block is left at the first null.
      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_subtract;
      TextView tvSubtract = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtract == null) {
        break missingId;
      }

      id = R.id.tv_value_type;
      TextView tvValueType = ViewBindings.findChildViewById(rootView, id);
      if (tvValueType == null) {
        break missingId;
      }

      return new ViewModeSettingItemValueBinding((LinearLayout) rootView, edittext, tvAdd,
          tvSubtract, tvValueType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
