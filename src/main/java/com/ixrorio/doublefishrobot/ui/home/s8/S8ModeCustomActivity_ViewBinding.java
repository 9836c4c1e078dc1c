/*
 * Binds S8ModeCustomActivity's views. The constructor looks up eight required views by resource
 * id, casts them into the activity's fields, and wires the back area to onBackClick. unbind later
 * undoes all of this. The activity must be bound once and unbound once, because a second unbind
 * throws.
 */
package com.ixrorio.doublefishrobot.ui.home.s8;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.path.DFPingPongTableView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeHeaderIndexView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemCustomContentView;

public class S8ModeCustomActivity_ViewBinding implements Unbinder {
    private S8ModeCustomActivity target;

    /**
     * Holds the back-area view so that unbind can remove the listener attached to it in the
     * constructor.
     */
    private View view7f080114;

    /**
     * Uses the window's decor view as the lookup root, so it covers the whole content the activity
     * has set; the layout must already be set when this runs.
     */
    public S8ModeCustomActivity_ViewBinding(S8ModeCustomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public S8ModeCustomActivity_ViewBinding(final S8ModeCustomActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error that names the field if the id is missing from
        // the layout or the view has another type, instead of leaving the field null.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
        target.pingPongTableView = Utils.findRequiredViewAsType(source, R.id.pingpong_view, "field 'pingPongTableView'", DFPingPongTableView.class);
        target.indexView = Utils.findRequiredViewAsType(source, R.id.view_index, "field 'indexView'", ModeHeaderIndexView.class);
        target.customContentView = Utils.findRequiredViewAsType(source, R.id.mode_custom_content, "field 'customContentView'", ModeSettingItemCustomContentView.class);
        target.singleTestTV = Utils.findRequiredViewAsType(source, R.id.tv_single_test, "field 'singleTestTV'", TextView.class);
        target.trainTV = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'trainTV'", TextView.class);
        target.groupTestTV = Utils.findRequiredViewAsType(source, R.id.tv_group_test, "field 'groupTestTV'", TextView.class);
        target.saveTV = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
        view7f080114 = view;
        // The debouncing listener drops a repeat click that arrives before the first one has been
        // handled, so a quick double tap calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        S8ModeCustomActivity target = this.target;
        // Because target is cleared straight after this check, a second unbind is caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.pingPongTableView = null;
        target.indexView = null;
        target.customContentView = null;
        target.singleTestTV = null;
        target.trainTV = null;
        target.groupTestTV = null;
        target.saveTV = null;

        view7f080114.setOnClickListener(null);
        view7f080114 = null;
    }
}
