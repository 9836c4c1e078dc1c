/*
 * Connects the S6 menu screen's title view and routes clicks on the four menu entries and the back
 * control to the activity. The four entries all call onItemClick with the clicked view, which the
 * activity tells apart by id, while back calls onBackClick. Every clickable view is kept so unbind
 * can detach its listener; unbind may run only once and throws on a second call.
 */
package com.ixrorio.doublefishrobot.ui.home.s6;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class S6ModeMenuActivty_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; its null check detects a repeated unbind.
     */
    private S6ModeMenuActivty target;

    /**
     * Held only for unbind, since these views have no fields in the activity.
     */
    private View normalBtn;
    private View trainBtn;
    private View customBtn;
    private View initCheckBtn;

    private View backBtn;

    public S6ModeMenuActivty_ViewBinding(S6ModeMenuActivty activty) {
        this(activty, activty.getWindow().getDecorView());
    }

    public S6ModeMenuActivty_ViewBinding(S6ModeMenuActivty target, View source) {
        this.target = target;

        View view;
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
        
        // Only the handler is bound here, so the lookup checks that the view exists but does not
        // cast it.
        view = Utils.findRequiredView(source, R.id.tv_mode_normal, "method 'onItemClick'");
        normalBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, whose id onItemClick switches on to choose the
                // destination.
                target.onItemClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_mode_train, "method 'onItemClick'");
        trainBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_mode_custom, "method 'onItemClick'");
        customBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_init_check, "method 'onItemClick'");
        initCheckBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });

        // The back control calls onBackClick, which opens the disconnect confirmation rather than
        // closing at once.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
        backBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        S6ModeMenuActivty target = this.target;
        // Rejects a second unbind once the target has been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;

        // Each listener is removed before its reference is cleared so no view keeps the activity
        // reachable.
        normalBtn.setOnClickListener(null);
        normalBtn = null;
        trainBtn.setOnClickListener(null);
        trainBtn = null;
        customBtn.setOnClickListener(null);
        customBtn = null;
        initCheckBtn.setOnClickListener(null);
        initCheckBtn = null;

        backBtn.setOnClickListener(null);
        backBtn = null;
    }
}
