/*
 * Binds view_video_cache_seek_bar, a RelativeLayout root with four child views: line_bg,
 * line_cache, line_play and round_btn. inflate creates the tree from that layout and can add it to
 * the given parent before calling bind. bind looks the four ids up in order and returns a new
 * instance only once each one is found. Otherwise it throws a NullPointerException with the first
 * missing resource name.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;

public final class ViewVideoCacheSeekBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, like the other three children, so bind accepts any view class under this
   * id without a ClassCastException.
   */
  @NonNull
  public final View lineBg;

  @NonNull
  public final View lineCache;

  @NonNull
  public final View linePlay;

  @NonNull
  public final View roundBtn;

  private ViewVideoCacheSeekBarBinding(@NonNull RelativeLayout rootView, @NonNull View lineBg,
      @NonNull View lineCache, @NonNull View linePlay, @NonNull View roundBtn) {
    this.rootView = rootView;
    this.lineBg = lineBg;
    this.lineCache = lineCache;
    this.linePlay = linePlay;
    this.roundBtn = roundBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoCacheSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and has no container layout parameters until the caller adds
    // getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoCacheSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_video_cache_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoCacheSeekBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.line_bg;
      View lineBg = ViewBindings.findChildViewById(rootView, id);
      if (lineBg == null) {
        break missingId;
      }

      id = R.id.line_cache;
      View lineCache = ViewBindings.findChildViewById(rootView, id);
      if (lineCache == null) {
        break missingId;
      }

      id = R.id.line_play;
      View linePlay = ViewBindings.findChildViewById(rootView, id);
      if (linePlay == null) {
        break missingId;
      }

      // round_btn is checked last, so it is reported only when all three line views were found.
      id = R.id.round_btn;
      View roundBtn = ViewBindings.findChildViewById(rootView, id);
      if (roundBtn == null) {
        break missingId;
      }

      return new ViewVideoCacheSeekBarBinding((RelativeLayout) rootView, lineBg, lineCache, linePlay,
          roundBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
