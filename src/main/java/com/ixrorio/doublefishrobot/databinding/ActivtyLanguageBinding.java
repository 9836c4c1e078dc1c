/*
 * Binds the activty_language layout. The layout has three rows, llType0 to llType2, and three tick
 * images, ivTick0 to ivTick2, each row and tick sharing an index. inflate builds the tree and
 * passes the root to bind. bind resolves all ticks first and then all rows, six lookups in total.
 * It constructs the binding only when every one is present. A missing view ends binding with a
 * NullPointerException naming that id.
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

public final class ActivtyLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each tick shares its index with the row of the same number, so index 1 binds both iv_tick1 and
   * ll_type_1.
   */
  @NonNull
  public final ImageView ivTick0;

  @NonNull
  public final ImageView ivTick1;

  @NonNull
  public final ImageView ivTick2;

  /**
   * The row ids use an underscore before the index, ll_type_0, while the tick ids do not,
   * iv_tick0; any change to the ids must keep both spellings in step with these lookups.
   */
  @NonNull
  public final LinearLayout llType0;

  @NonNull
  public final LinearLayout llType1;

  @NonNull
  public final LinearLayout llType2;

  private ActivtyLanguageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTick0,
      @NonNull ImageView ivTick1, @NonNull ImageView ivTick2, @NonNull LinearLayout llType0,
      @NonNull LinearLayout llType1, @NonNull LinearLayout llType2) {
    this.rootView = rootView;
    this.ivTick0 = ivTick0;
    this.ivTick1 = ivTick1;
    this.ivTick2 = ivTick2;
    this.llType0 = llType0;
    this.llType1 = llType1;
    this.llType2 = llType2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivtyLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivtyLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true it must be non-null for the
    // add that follows.
    View root = inflater.inflate(R.layout.activty_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivtyLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Ticks are checked before rows, so a tree missing both iv_tick2 and ll_type_0 reports
    // iv_tick2. In that case id holds that tick's id when the block is left.
    missingId: {
      id = R.id.iv_tick0;
      ImageView ivTick0 = ViewBindings.findChildViewById(rootView, id);
      if (ivTick0 == null) {
        break missingId;
      }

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

      id = R.id.ll_type_0;
      LinearLayout llType0 = ViewBindings.findChildViewById(rootView, id);
      if (llType0 == null) {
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

      // Reached only when all six views exist; the cast requires the root to be a LinearLayout.
      return new ActivtyLanguageBinding((LinearLayout) rootView, ivTick0, ivTick1, ivTick2, llType0,
          llType1, llType2);
    }
    // The message includes the resource name of the first missing id rather than its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
