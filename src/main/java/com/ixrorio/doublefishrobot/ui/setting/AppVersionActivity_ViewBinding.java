/*
 * Connects AppVersionActivity's annotated fields and click handlers to views found under a root
 * view, and undoes that in unbind. The constructor fills the five view fields. It then wires the
 * update button to onAppBtnClick and the back row to onBackBtnClick through Butterknife's
 * debouncing listener. It keeps both clickable views in fields so unbind can detach their
 * listeners, and unbind throws if it is called a second time.
 */
package com.ixrorio.doublefishrobot.ui.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class AppVersionActivity_ViewBinding implements Unbinder {
    private AppVersionActivity target;

    private View appBtnView;
    private View backView;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set; otherwise the required lookups throw.
     */
    public AppVersionActivity_ViewBinding(AppVersionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AppVersionActivity_ViewBinding(final AppVersionActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.curVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_cur_version, "field 'curVersionTv'", TextView.class);
        target.newVersionLl = Utils.findRequiredViewAsType(source, R.id.ll_new_version, "field 'newVersionLl'", LinearLayout.class);
        target.newVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'newVersionTv'", TextView.class);


        // tv_btn is both a bound field and a click target, so it is found once as a plain View and
        // then cast to TextView, instead of being looked up twice.
        View view = Utils.findRequiredView(source, R.id.tv_btn, "field 'appBtn' and method 'onAppBtnClick'");
        target.appBtn = Utils.castView(view, R.id.tv_btn, "field 'appBtn'", TextView.class);
        appBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAppBtnClick();
            }
        });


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
     * Nulling this.target first makes a repeated call hit the check above. The activity's view
     * fields are then cleared and the listeners that capture target are removed, so the views no
     * longer call into the activity.
     */
    @Override
    public void unbind() {
        AppVersionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
        target.curVersionTv = null;
        target.newVersionLl = null;
        target.newVersionTv = null;
        target.appBtn = null;

        appBtnView.setOnClickListener(null);
        appBtnView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
