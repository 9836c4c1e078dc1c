/*
 * Connects the activity's annotated view fields and its back-click method to the views in its
 * layout, and releases them again. The constructor looks up each view by id, assigns it into the
 * activity's package-visible fields and routes back-row clicks through a debouncing listener to
 * onBackClick. unbind clears every field and that listener, and can succeed only once per binding.
 */
package com.ixrorio.doublefishrobot.ui.home.s8;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.widget.ProgressView;

public class S8ModeBallActivity_ViewBinding implements Unbinder {
    private S8ModeBallActivity target;

    private View backView;

    public S8ModeBallActivity_ViewBinding(S8ModeBallActivity target) {
        // With only an activity, the window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    public S8ModeBallActivity_ViewBinding(final S8ModeBallActivity target, View source) {
        this.target = target;

        // The required-view lookups throw when an id is missing from the layout or the view has
        // another type; the quoted names only label that error.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
        target.bleStatePoint = Utils.findRequiredView(source, R.id.point_ble_state, "field 'bleStatePoint'");
        target.bleStateTV = Utils.findRequiredViewAsType(source, R.id.tv_ble_state, "field 'bleStateTV'", TextView.class);
        target.deviceStatePoint = Utils.findRequiredView(source, R.id.point_device_state, "field 'deviceStatePoint'");
        target.deviceStateTV = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'deviceStateTV'", TextView.class);

        target.progressView = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'progressView'", ProgressView.class);

        target.hintTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_hint_time, "field 'hintTimeTV'", TextView.class);
        target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
        target.hintCountTV = Utils.findRequiredViewAsType(source, R.id.tv_hint_count, "field 'hintCountTV'", TextView.class);
        target.countTV = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTV'", TextView.class);

        target.pauseTV = Utils.findRequiredViewAsType(source, R.id.tv_pause, "field 'pauseTV'", TextView.class);
        target.stopTV = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'stopTV'", TextView.class);

        backView = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
        // The debouncing listener drops clicks that come too close together, so a quick double tap
        // on back calls onBackClick once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        S8ModeBallActivity target = this.target;
        // A second unbind fails here, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;

        target.bleStatePoint = null;
        target.bleStateTV = null;
        target.deviceStatePoint = null;
        target.deviceStateTV = null;

        target.progressView = null;

        target.hintTimeTV = null;
        target.timeTV = null;
        target.hintCountTV = null;
        target.countTV = null;

        target.pauseTV = null;
        target.stopTV = null;

        // Removing the listener drops its reference to the old target, so the view no longer calls
        // into the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
