/*
 * Binds the activity_video_setting_menu layout to its two LinearLayout rows. inflate builds the
 * tree and passes its root to bind. bind resolves ll_clear_videos and then ll_video_setting before
 * constructing the binding. If either is missing, binding fails with a NullPointerException naming
 * that id. The binding exposes both rows as final fields next to the LinearLayout root.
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

public final class ActivityVideoSettingMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The rows are typed as LinearLayout, so callers reach them as containers, for example to attach
   * click listeners, rather than as specific widgets.
   */
  @NonNull
  public final LinearLayout llClearVideos;

  @NonNull
  public final LinearLayout llVideoSetting;

  private ActivityVideoSettingMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llClearVideos, @NonNull LinearLayout llVideoSetting) {
    this.rootView = rootView;
    this.llClearVideos = llClearVideos;
    this.llVideoSetting = llVideoSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoSettingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoSettingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for its layout params; attaching is a separate step
    // below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_setting_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoSettingMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets a single throw site serve both lookups. id holds whichever lookup
    // failed first, for example ll_clear_videos when both rows are missing.
    missingId: {
      id = R.id.ll_clear_videos;
      LinearLayout llClearVideos = ViewBindings.findChildViewById(rootView, id);
      if (llClearVideos == null) {
        break missingId;
      }

      id = R.id.ll_video_setting;
      LinearLayout llVideoSetting = ViewBindings.findChildViewById(rootView, id);
      if (llVideoSetting == null) {
        break missingId;
      }

      // Both rows were found by this point; the cast requires the root view to be a LinearLayout.
      return new ActivityVideoSettingMenuBinding((LinearLayout) rootView, llClearVideos,
          llVideoSetting);
    }
    // The resource name makes the message readable, in the form "Missing required view with ID: "
    // followed by the name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
