/*
 * Connects the custom-mode editor screen's views to the activity's fields and wires its back
 * control, and undoes both on unbind. The two-argument constructor looks up each required view
 * under the given root by id and casts it to the field's type. The one-argument form uses the
 * activity's window decor view as that root. unbind may run only once: it releases the target,
 * nulls every bound field and detaches the back listener, and a second call throws.
 */
package com.ixrorio.doublefishrobot.ui.home.s6;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.path.DFPingPongTableView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeHeaderIndexView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemCustomContentView;

public class S6ModeCustomActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private S6ModeCustomActivity target;

    /**
     * Kept only so unbind can remove the click listener that was set on the back view.
     */
    private View backView;

    public S6ModeCustomActivity_ViewBinding(S6ModeCustomActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public S6ModeCustomActivity_ViewBinding(S6ModeCustomActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is absent from the layout
        // or the view has another type, so a layout change surfaces at bind time.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
        target.pingPongTableView = Utils.findRequiredViewAsType(source, R.id.pingpong_view, "field 'pingPongTableView'", DFPingPongTableView.class);
        target.indexView = Utils.findRequiredViewAsType(source, R.id.view_index, "field 'indexView'", ModeHeaderIndexView.class);
        target.customContentView = Utils.findRequiredViewAsType(source, R.id.mode_custom_content, "field 'customContentView'", ModeSettingItemCustomContentView.class);
        target.singleTestTV = Utils.findRequiredViewAsType(source, R.id.tv_single_test, "field 'singleTestTV'", TextView.class);
        target.trainTV = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'trainTV'", TextView.class);
        target.groupTestTV = Utils.findRequiredViewAsType(source, R.id.tv_group_test, "field 'groupTestTV'", TextView.class);
        target.saveTV = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveTV'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
        backView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap on back reaches onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        S6ModeCustomActivity target = this.target;
        // A null target means bindings were already cleared, so a second unbind is rejected
        // instead of touching released views.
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

        // The listener is cleared before the reference is dropped so the view no longer holds a
        // path back to the destroyed activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
