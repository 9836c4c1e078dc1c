/*
 * Binds the fragment_home_content layout, whose root is itself the FrameLayout exposed as
 * flContent. bind does no id search: it checks the root for null and wraps it.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorio.doublefishrobot.R;

public final class FragmentHomeContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  private FragmentHomeContentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeContentBinding bind(@NonNull View rootView) {
    // This is the only failure path. A null root throws with the message rootView rather than a
    // resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // flContent and rootView are the same object, so getRoot() and flContent return one view.
    FrameLayout flContent = (FrameLayout) rootView;

    return new FragmentHomeContentBinding((FrameLayout) rootView, flContent);
  }
}
