/*
 * Binds S8ModeMenuActivty's title field and five click targets. The four menu items all route to
 * onItemClick with the clicked view, which switches on its id. The back area routes to
 * onBackClick. unbind clears the title, detaches every listener, and throws if the bindings were
 * already cleared.
 */
package com.ixrorio.doublefishrobot.ui.home.s8;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class S8ModeMenuActivty_ViewBinding implements Unbinder {
    private S8ModeMenuActivty target;

    /**
     * Each of these five fields keeps one clicked view from the constructor so that unbind can
     * detach its listener.
     */
    private View view7f080259;
    private View view7f08025b;
    private View view7f080258;
    private View view7f080252;
    private View view7f080114;

    /**
     * Looks views up under the decor view, so the activity's content must already be set.
     */
    public S8ModeMenuActivty_ViewBinding(S8ModeMenuActivty target) {
        this(target, target.getWindow().getDecorView());
    }

    public S8ModeMenuActivty_ViewBinding(final S8ModeMenuActivty target, View source) {
        this.target = target;

        View view;
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
        // Passing p0 lets onItemClick tell the four items apart by id. Because they share one
        // handler, a new item needs both a lookup here and a case in the switch.
        view = Utils.findRequiredView(source, R.id.tv_mode_normal, "method 'onItemClick'");
        view7f080259 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_train, "method 'onItemClick'");
        view7f08025b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_custom, "method 'onItemClick'");
        view7f080258 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_init_check, "method 'onItemClick'");
        view7f080252 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
        view7f080114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        S8ModeMenuActivty target = this.target;
        // target is nulled right after this check, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;

        // Removing each listener drops the view's reference back to the activity.
        view7f080259.setOnClickListener(null);
        view7f080259 = null;
        view7f08025b.setOnClickListener(null);
        view7f08025b = null;
        view7f080258.setOnClickListener(null);
        view7f080258 = null;
        view7f080252.setOnClickListener(null);
        view7f080252 = null;
        view7f080114.setOnClickListener(null);
        view7f080114 = null;
    }
}
