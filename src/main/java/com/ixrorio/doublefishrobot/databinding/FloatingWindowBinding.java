/*
 * Binds the floating_window layout, a ConstraintLayout root with a single TextView, to a typed
 * field. Both inflate methods pass the inflated root to bind. bind finds floating_text among the
 * root's descendants and builds the binding, or throws naming that id when it is absent.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;

public final class FloatingWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView floatingText;

  private FloatingWindowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView floatingText) {
    this.rootView = rootView;
    this.floatingText = floatingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. addView attaches the root
    // afterward if attachToParent is true.
    View root = inflater.inflate(R.layout.floating_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.floating_text;
      TextView floatingText = ViewBindings.findChildViewById(rootView, id);
      if (floatingText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, the type getRoot returns.
      return new FloatingWindowBinding((ConstraintLayout) rootView, floatingText);
    }
    // With only one lookup, a failure here can only name floating_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
