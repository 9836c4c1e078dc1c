/*
 * Wraps the activity_mode_custom_list_s8 layout: a LinearLayout root with a search EditText, a
 * SwipeRecyclerView and a search TextView, plus two LinearLayout rows, each paired with its own
 * TextView. Both inflate overloads end in bind. bind checks the seven ids in a fixed order and
 * builds the binding only after all of them resolve, so its public fields are never null. The
 * first missing id aborts with a NullPointerException that names it.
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
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityModeCustomListS8Binding implements ViewBinding {
  /**
   * Private, and handed out by getRoot already typed as LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llRemote0;

  @NonNull
  public final LinearLayout llRemote1;

  @NonNull
  public final SwipeRecyclerView recycler;

  @NonNull
  public final TextView tvRemote0;

  @NonNull
  public final TextView tvRemote1;

  @NonNull
  public final TextView tvSearch;

  private ActivityModeCustomListS8Binding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull LinearLayout llRemote0, @NonNull LinearLayout llRemote1,
      @NonNull SwipeRecyclerView recycler, @NonNull TextView tvRemote0, @NonNull TextView tvRemote1,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llRemote0 = llRemote0;
    this.llRemote1 = llRemote1;
    this.recycler = recycler;
    this.tvRemote0 = tvRemote0;
    this.tvRemote1 = tvRemote1;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeCustomListS8Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the root's own layout_* attributes; callers that need
    // them must use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeCustomListS8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mode_custom_list_s8, parent, false);
    if (attachToParent) {
      // Attaching here rather than through the inflater keeps root equal to the layout root, which
      // is what bind casts and searches.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeCustomListS8Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run in declaration order, so only the first absent view is reported; if ll_remote_1
    // and tv_remote_1 were both missing, the error would name ll_remote_1 and the later lookup
    // would never run.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_remote_0;
      LinearLayout llRemote0 = ViewBindings.findChildViewById(rootView, id);
      if (llRemote0 == null) {
        break missingId;
      }

      id = R.id.ll_remote_1;
      LinearLayout llRemote1 = ViewBindings.findChildViewById(rootView, id);
      if (llRemote1 == null) {
        break missingId;
      }

      id = R.id.recycler;
      SwipeRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_remote_0;
      TextView tvRemote0 = ViewBindings.findChildViewById(rootView, id);
      if (tvRemote0 == null) {
        break missingId;
      }

      id = R.id.tv_remote_1;
      TextView tvRemote1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRemote1 == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      return new ActivityModeCustomListS8Binding((LinearLayout) rootView, etSearch, llRemote0,
          llRemote1, recycler, tvRemote0, tvRemote1, tvSearch);
    }
    // Reached only through a break, when id holds the resource that failed; getResourceName
    // renders it as package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
