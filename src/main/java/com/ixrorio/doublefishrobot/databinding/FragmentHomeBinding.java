/*
 * Binds the fragment_home layout, a LinearLayout root with a Banner, a SwipeRecyclerView and a
 * TextView, to typed fields. The inflate overloads inflate the layout, attach it to the parent
 * only on request, and pass the root to bind. bind looks up the three views in order and either
 * hands them to the private constructor or throws for the first id not found. The binding holds no
 * state beyond these final references.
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
import com.ixrorio.doublefishrobot.ui.home.widget.Banner;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner homeBanner;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final TextView tvCount;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull Banner homeBanner,
      @NonNull SwipeRecyclerView recyclerView, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.homeBanner = homeBanner;
    this.recyclerView = recyclerView;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that root is the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // home_banner is checked first, then recyclerView, then tv_count. `id` always holds the one
    // being checked, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.home_banner;
      Banner homeBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeBanner == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and a different root type would throw here.
      return new FragmentHomeBinding((LinearLayout) rootView, homeBanner, recyclerView, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
