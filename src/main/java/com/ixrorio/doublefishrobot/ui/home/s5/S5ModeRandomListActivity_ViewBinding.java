/*
 * Connects S5ModeRandomListActivity to its layout. It finds the title TextView and attaches
 * debouncing click listeners to the back view and the three random mode views. Back goes to
 * onBackClick, and each mode view calls onBtnClick with the clicked view. The clicked views are
 * kept so unbind can detach their listeners. unbind may run only once, because a second call
 * throws.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class S5ModeRandomListActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind, which uses it as the already-cleared guard.
     */
    private S5ModeRandomListActivity target;

    /**
     * Held only so unbind can remove this view's listener.
     */
    private View viewBack;
    private View viewRandomAll;
    private View viewRandomLeft;
    private View viewRandomRight;

    public S5ModeRandomListActivity_ViewBinding(S5ModeRandomListActivity target) {
        // Searches the whole window from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public S5ModeRandomListActivity_ViewBinding(final S5ModeRandomListActivity target, View source) {
        this.target = target;

        View view;
        // Throws if no view with this id exists or if it is not a TextView.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
        viewBack = view;
        // The debouncing listener drops rapid repeat clicks, so one tap cannot finish the screen
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_random_all, "method 'onBtnClick'");
        viewRandomAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onBtnClick can choose the mode from its id.
                target.onBtnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_random_left, "method 'onBtnClick'");
        viewRandomLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_random_right, "method 'onBtnClick'");
        viewRandomRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        S5ModeRandomListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeat call reaches the guard above.
        this.target = null;

        target.titleTV = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRandomAll.setOnClickListener(null);
        viewRandomAll = null;
        viewRandomLeft.setOnClickListener(null);
        viewRandomLeft = null;
        viewRandomRight.setOnClickListener(null);
        viewRandomRight = null;
    }
}
