/*
 * Gives the activity_download_setting layout typed access to its LinearLayout root, two ImageViews
 * and two LinearLayouts. inflate builds the tree and passes its root to bind, which finds each
 * child by id and builds the binding only when all four exist, otherwise throwing with the first
 * missing id.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;

public final class ActivityDownloadSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTick1;

  @NonNull
  public final ImageView ivTick2;

  @NonNull
  public final LinearLayout llType1;

  @NonNull
  public final LinearLayout llType2;

  /**
   * Only bind calls this, once all four lookups have returned views.
   */
  private ActivityDownloadSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTick1,
      @NonNull ImageView ivTick2, @NonNull LinearLayout llType1, @NonNull LinearLayout llType2) {
    this.rootView = rootView;
    this.ivTick1 = ivTick1;
    this.ivTick2 = ivTick2;
    this.llType1 = llType1;
    this.llType2 = llType2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately because an attaching inflate returns parent, whereas bind needs
    // the layout's own root.
    View root = inflater.inflate(R.layout.activity_download_setting, parent, false);
    // Passing true with a null parent fails here, as addView is called on parent unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Lookups run iv_tick1, iv_tick2, ll_type_1, ll_type_2; if both LinearLayouts are missing, the
    // message names ll_type_1 only.
    missingId: {
      id = R.id.iv_tick1;
      ImageView ivTick1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTick1 == null) {
        break missingId;
      }

      id = R.id.iv_tick2;
      ImageView ivTick2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTick2 == null) {
        break missingId;
      }

      id = R.id.ll_type_1;
      LinearLayout llType1 = ViewBindings.findChildViewById(rootView, id);
      if (llType1 == null) {
        break missingId;
      }

      id = R.id.ll_type_2;
      LinearLayout llType2 = ViewBindings.findChildViewById(rootView, id);
      if (llType2 == null) {
        break missingId;
      }

      return new ActivityDownloadSettingBinding((LinearLayout) rootView, ivTick1, ivTick2, llType1,
          llType2);
    }
    // The name comes back as package:type/entry, for example
    // com.ixrorio.doublefishrobot:id/iv_tick2 when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
