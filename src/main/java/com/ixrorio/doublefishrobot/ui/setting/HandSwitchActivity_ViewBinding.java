/*
 * Binds HandSwitchActivity's title text and HandSwitchView fields and routes the back row's clicks
 * to onBackClick under a given root view. unbind nulls both fields and removes the back listener,
 * throwing on a second call. The switch view's own listener is set by the activity and is not
 * cleared here.
 */
package com.ixrorio.doublefishrobot.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.setting.widget.HandSwitchView;

public class HandSwitchActivity_ViewBinding implements Unbinder {

    private HandSwitchActivity target;

    private View backView;

    public HandSwitchActivity_ViewBinding(HandSwitchActivity target) {
        // The decor view is used as the root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public HandSwitchActivity_ViewBinding(final HandSwitchActivity target, View source) {
        this.target = target;

        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
        // The view is cast to HandSwitchView, so a different view type under switchbtn fails here
        // at bind time.
        target.handSwitchView = Utils.findRequiredViewAsType(source, R.id.switchbtn, "field 'handSwitchView'", HandSwitchView.class);

        View view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");

        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    /**
     * Clears target before the fields, which makes a repeated unbind hit the IllegalStateException
     * check.
     */
    @Override
    public void unbind() {
        HandSwitchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTV = null;
        target.handSwitchView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
