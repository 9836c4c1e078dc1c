/*
 * Binds the activty_s5_menu layout. The layout has an unload container and six TextViews: four
 * mode entries, an unbind entry and an unload entry. inflate builds the tree and passes its root
 * to bind. bind resolves the seven ids in field order, llUnload first and tvUnload last. It calls
 * the private constructor only when every lookup succeeds. The first missing id is reported by
 * name in a NullPointerException.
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

public final class ActivtyS5MenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * llUnload and tvUnload are separate fields from different ids, ll_unload and tv_unload, so the
   * container and its text can be handled separately.
   */
  @NonNull
  public final LinearLayout llUnload;

  /**
   * The four mode TextViews share the tv_mode_ prefix; their ids are resolved consecutively, from
   * custom through train.
   */
  @NonNull
  public final TextView tvModeCustom;

  @NonNull
  public final TextView tvModeNormal;

  @NonNull
  public final TextView tvModeRandom;

  @NonNull
  public final TextView tvModeTrain;

  @NonNull
  public final TextView tvUnbindRemote;

  @NonNull
  public final TextView tvUnload;

  private ActivtyS5MenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llUnload,
      @NonNull TextView tvModeCustom, @NonNull TextView tvModeNormal,
      @NonNull TextView tvModeRandom, @NonNull TextView tvModeTrain,
      @NonNull TextView tvUnbindRemote, @NonNull TextView tvUnload) {
    this.rootView = rootView;
    this.llUnload = llUnload;
    this.tvModeCustom = tvModeCustom;
    this.tvModeNormal = tvModeNormal;
    this.tvModeRandom = tvModeRandom;
    this.tvModeTrain = tvModeTrain;
    this.tvUnbindRemote = tvUnbindRemote;
    this.tvUnload = tvUnload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivtyS5MenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivtyS5MenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only to pick up layout params; attaching is done by hand
    // below and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activty_s5_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivtyS5MenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes its id before the lookup, so a break leaves the failing id in id. For
    // example, if tv_mode_random and tv_unload are both missing, the lookups stop at
    // tv_mode_random after three successes. The exception then names tv_mode_random, and tv_unload
    // is never checked.
    missingId: {
      id = R.id.ll_unload;
      LinearLayout llUnload = ViewBindings.findChildViewById(rootView, id);
      if (llUnload == null) {
        break missingId;
      }

      id = R.id.tv_mode_custom;
      TextView tvModeCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvModeCustom == null) {
        break missingId;
      }

      id = R.id.tv_mode_normal;
      TextView tvModeNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvModeNormal == null) {
        break missingId;
      }

      id = R.id.tv_mode_random;
      TextView tvModeRandom = ViewBindings.findChildViewById(rootView, id);
      if (tvModeRandom == null) {
        break missingId;
      }

      id = R.id.tv_mode_train;
      TextView tvModeTrain = ViewBindings.findChildViewById(rootView, id);
      if (tvModeTrain == null) {
        break missingId;
      }

      // The unbind entry is checked after all four modes and before the unload text, and this
      // order decides which id is reported when several are missing.
      id = R.id.tv_unbind_remote;
      TextView tvUnbindRemote = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbindRemote == null) {
        break missingId;
      }

      id = R.id.tv_unload;
      TextView tvUnload = ViewBindings.findChildViewById(rootView, id);
      if (tvUnload == null) {
        break missingId;
      }

      // All seven views are non-null at this point; the cast requires a LinearLayout root.
      return new ActivtyS5MenuBinding((LinearLayout) rootView, llUnload, tvModeCustom, tvModeNormal,
          tvModeRandom, tvModeTrain, tvUnbindRemote, tvUnload);
    }
    // The resource name gives the message a readable name for the missing view instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
