/*
 * Connects S5ModeMenuActivity's title and unload-row fields and its click methods to views in its
 * layout, and detaches them in unbind. The one-argument constructor uses the window's decor view
 * as the root. The two-argument constructor assigns the two fields, then gives each of the six
 * option views a debounced listener that passes the clicked view to onItemClick; the back view
 * calls onBackClick. unbind clears the fields and every listener, and a second call throws.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class S5ModeMenuActivity_ViewBinding implements Unbinder {
  private S5ModeMenuActivity target;

  /**
   * The seven listener-bearing views are held only so that unbind can remove their listeners.
   */
  private View view2131231321;

  private View view2131231322;

  private View view2131231323;

  private View view2131231320;

  private View view2131231361;

  private View view2131231360;

  private View view2131230996;

  public S5ModeMenuActivity_ViewBinding(S5ModeMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public S5ModeMenuActivity_ViewBinding(final S5ModeMenuActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    // The unload row is required even though initView may leave it in its layout visibility, so it
    // must exist in the layout.
    target.unloadLL = Utils.findRequiredViewAsType(source, R.id.ll_unload, "field 'unloadLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mode_normal, "method 'onItemClick'");
    view2131231321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded so that onItemClick's switch on its id can tell the six
        // options apart.
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_random, "method 'onItemClick'");
    view2131231322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_train, "method 'onItemClick'");
    view2131231323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_custom, "method 'onItemClick'");
    view2131231320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // The unload and unbind-remote views share the same handler as the mode views and are
    // separated only by id.
    view = Utils.findRequiredView(source, R.id.tv_unload, "method 'onItemClick'");
    view2131231361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind_remote, "method 'onItemClick'");
    view2131231360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // The back view goes to onBackClick, which shows the disconnect dialog instead of closing the
    // screen at once.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
    view2131230996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    S5ModeMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any repeated unbind fail with "Bindings already cleared."
    this.target = null;

    target.titleTV = null;
    target.unloadLL = null;

    // Removing every listener stops taps after unbind from reaching the activity.
    view2131231321.setOnClickListener(null);
    view2131231321 = null;
    view2131231322.setOnClickListener(null);
    view2131231322 = null;
    view2131231323.setOnClickListener(null);
    view2131231323 = null;
    view2131231320.setOnClickListener(null);
    view2131231320 = null;
    view2131231361.setOnClickListener(null);
    view2131231361 = null;
    view2131231360.setOnClickListener(null);
    view2131231360 = null;
    view2131230996.setOnClickListener(null);
    view2131230996 = null;
  }
}
