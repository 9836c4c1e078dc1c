/*
 * Binds LanguageActivity's title and three tick image fields to views under a root view. It routes
 * clicks on the three language rows to onCLickView and on the back row to onBackBtnClick. Each row
 * listener passes the clicked view along, which lets onCLickView tell the rows apart by id. The
 * four clickable views are kept in fields so unbind can remove their listeners, and unbind throws
 * if it is called a second time.
 */
package com.ixrorio.doublefishrobot.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class LanguageActivity_ViewBinding implements Unbinder {
    private LanguageActivity target;

    private View typeView0;
    private View typeView1;
    private View typeView2;
    private View backView;

    public LanguageActivity_ViewBinding(LanguageActivity target) {
        // The decor view is the root, so binding must happen after the activity's content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.tickIv1 = Utils.findRequiredViewAsType(source, R.id.iv_tick1, "field 'tickIv1'", ImageView.class);
        target.tickIv2 = Utils.findRequiredViewAsType(source, R.id.iv_tick2, "field 'tickIv2'", ImageView.class);
        target.tickIv0 = Utils.findRequiredViewAsType(source, R.id.iv_tick0, "field 'tickIv0'", ImageView.class);
        // All three rows share one handler. p0 is the clicked row, and its id is what selects the
        // language type.
        View view = Utils.findRequiredView(source, R.id.ll_type_0, "method 'onCLickView'");
        typeView0 = view;
        // Butterknife's debouncing listener ignores clicks that arrive before the main thread has
        // finished the previous one, so a fast double tap on a row triggers a single save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_type_1, "method 'onCLickView'");
        typeView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_type_2, "method 'onCLickView'");
        typeView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLickView(p0);
            }
        });
        // The back row gets its own handler and does not pass the view, because onBackBtnClick
        // takes no argument.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackBtnClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackBtnClick();
            }
        });
    }

    /**
     * Nulling this.target first means a second call throws instead of touching already-cleared
     * fields.
     */
    @Override
    public void unbind() {
        LanguageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
        target.tickIv1 = null;
        target.tickIv2 = null;
        target.tickIv0 = null;

        // Each listener holds the final target, so detaching all four lets the activity be
        // released after unbind.
        typeView0.setOnClickListener(null);
        typeView0 = null;
        typeView1.setOnClickListener(null);
        typeView1 = null;
        typeView2.setOnClickListener(null);
        typeView2 = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
