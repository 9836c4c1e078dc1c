/*
 * Binds the three text-view fields of DeviceBoardInfoActivivty and routes the back view's clicks
 * to onBackClick under a given root view. unbind reverses both steps and throws if called again.
 * The click listeners that initView sets on the manufacturer and brand views are neither created
 * nor cleared here.
 */
package com.ixrorio.doublefishrobot.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class DeviceBoardInfoActivivty_ViewBinding implements Unbinder {
    private DeviceBoardInfoActivivty target;

    private View backView;

    public DeviceBoardInfoActivivty_ViewBinding(DeviceBoardInfoActivivty target) {
        // Uses the decor view as the root, so the activity's content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceBoardInfoActivivty_ViewBinding(final DeviceBoardInfoActivivty target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not a TextView.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
        target.manuTv = Utils.findRequiredViewAsType(source, R.id.tv_manu, "field 'manuTv'", TextView.class);
        target.brandTv = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'brandTv'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    /**
     * Clears target first so a second call fails fast, then nulls the fields and removes the back
     * listener.
     */
    @Override
    public void unbind() {
        DeviceBoardInfoActivivty target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTV = null;
        target.manuTv = null;
        target.brandTv = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
