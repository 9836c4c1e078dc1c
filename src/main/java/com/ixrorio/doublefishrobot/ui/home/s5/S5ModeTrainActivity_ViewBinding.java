/*
 * Connects S5ModeTrainActivity's annotated fields and click handlers to its layout. The
 * constructor looks up three views and sets them on the target, then attaches a debouncing click
 * listener to the back, save and train views that calls onBackClick, onSaveClick or onTrainClick.
 * The clicked views are kept in fields so unbind can detach their listeners. unbind clears the
 * target's view fields and may run only once.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.path.DFPingPongTableView;
import com.ixrorio.doublefishrobot.ui.home.widget.S5ModeSettingItemContentView;

public class S5ModeTrainActivity_ViewBinding implements Unbinder {
    private S5ModeTrainActivity target;

    private View view7f080114;
    private View view7f08026c;
    private View view7f08027e;

    public S5ModeTrainActivity_ViewBinding(S5ModeTrainActivity target) {
        // Uses the activity's decor view as the search root, so the content layout must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public S5ModeTrainActivity_ViewBinding(final S5ModeTrainActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if a view id is missing or has the wrong type, quoting the
        // field or method name in the message.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
        target.pingPongTableView = Utils.findRequiredViewAsType(source, R.id.pingpong_view, "field 'pingPongTableView'", DFPingPongTableView.class);
        target.trainContentView = Utils.findRequiredViewAsType(source, R.id.mode_train_content, "field 'trainContentView'", S5ModeSettingItemContentView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
        view7f080114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onSaveClick'");
        view7f08026c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_train, "method 'onTrainClick'");
        view7f08027e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrainClick();
            }
        });
    }

    @Override
    public void unbind() {
        S5ModeTrainActivity target = this.target;
        // A second unbind call fails here because the first call nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.pingPongTableView = null;
        target.trainContentView = null;

        view7f080114.setOnClickListener(null);
        view7f080114 = null;
        view7f08026c.setOnClickListener(null);
        view7f08026c = null;
        view7f08027e.setOnClickListener(null);
        view7f08027e = null;
    }
}
