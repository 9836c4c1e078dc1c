/*
 * Exposes the view_home_banner layout as a ConstraintLayout root plus the ViewPager2 found under
 * R.id.view_pager. The inflate overloads produce the root and delegate to bind. bind either
 * returns a fully populated instance or throws a NullPointerException naming view_pager.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixrorio.doublefishrobot.R;

public final class ViewHomeBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null on every instance, because bind returns only after this lookup succeeds.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ViewHomeBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are derived for the root, and it is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the banner's own root comes back from inflate and can be bound.
    View root = inflater.inflate(R.layout.view_home_banner, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A matching ViewPager2 under a root that is not a ConstraintLayout still fails, here, with
      // a ClassCastException.
      return new ViewHomeBannerBinding((ConstraintLayout) rootView, viewPager);
    }
    // Only one id is checked, so the name looked up here is always that of view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
