/*
 * Binds the activity_welcome layout. It has an icon, a privacy container and three TextViews, one
 * of them tv_privacy. Unlike most layouts bound this way, its root is a FrameLayout, so getRoot
 * returns a FrameLayout. inflate builds the tree and passes it to bind. bind resolves the five ids
 * in field order and throws on the first missing one.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  /**
   * Typed as FrameLayout; this must agree with the cast in bind, which fails if the root of the
   * tree is any other type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * The privacy container is bound separately from the TextViews, so callers can act on the whole
   * group, for example its visibility, apart from the individual texts.
   */
  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvReject;

  private ActivityWelcomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llPrivacy, @NonNull TextView tvOk, @NonNull TextView tvPrivacy,
      @NonNull TextView tvReject) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llPrivacy = llPrivacy;
    this.tvOk = tvOk;
    this.tvPrivacy = tvPrivacy;
    this.tvReject = tvReject;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root parent's layout params; the manual add below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the current lookup, so a break leaves the first failing one in id.
    // For example, a tree missing only tv_reject passes the first four checks and reports
    // tv_reject.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      // Only reached after all five lookups succeeded; the root is cast to FrameLayout here, not
      // LinearLayout.
      return new ActivityWelcomeBinding((FrameLayout) rootView, ivIcon, llPrivacy, tvOk, tvPrivacy,
          tvReject);
    }
    // getResourceName converts the integer id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
