/*
 * Binds S8ModeTrainLoopActivity's seven view fields to views found under the given root. Back,
 * custom and video taps are routed to the activity's handlers through ButterKnife's debouncing
 * click listener. The test and train views are bound only as fields, because the activity attaches
 * their listeners itself. The one-argument form binds against the window's decor view. unbind
 * nulls every field, detaches the three listeners and throws if it is called a second time.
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
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemLoopContentView;

public class S8ModeTrainLoopActivity_ViewBinding implements Unbinder {
    private S8ModeTrainLoopActivity target;

    /**
     * These three clickable views are kept so that unbind can remove their listeners.
     */
    private View view692;
    private View view796;
    private View view826;

    /**
     * Binding from the decor view means every id must exist somewhere in the activity's window.
     */
    public S8ModeTrainLoopActivity_ViewBinding(S8ModeTrainLoopActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public S8ModeTrainLoopActivity_ViewBinding(final S8ModeTrainLoopActivity target, View source) {
        this.target = target;

        View view;
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
        target.pingPongTableView = Utils.findRequiredViewAsType(source, R.id.pingpong_view, "field 'pingPongTableView'", DFPingPongTableView.class);
        target.indexView = Utils.findRequiredViewAsType(source, R.id.view_index, "field 'indexView'", ModeHeaderIndexView.class);
        target.loopContentView = Utils.findRequiredViewAsType(source, R.id.mode_loop_content, "field 'loopContentView'", ModeSettingItemLoopContentView.class);
        // tv_custom is found once and serves both as the customTV field, after castView checks its
        // type, and as a click source.
        view = Utils.findRequiredView(source, R.id.tv_custom, "field 'customTV' and method 'onBtnClick'");
        target.customTV = Utils.castView(view, R.id.tv_custom, "field 'customTV'", TextView.class);
        view796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Custom and video both call onBtnClick with the tapped view, and the handler
                // tells them apart by id.
                target.onBtnClick(p0);
            }
        });
        // Test and train are bound without listeners here, because the activity sets them in
        // initListener.
        target.testTV = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'testTV'", TextView.class);
        target.trainTV = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'trainTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
        view692 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // The video button has no field on the activity, so it is kept only in view826.
        view = Utils.findRequiredView(source, R.id.tv_video, "method 'onBtnClick'");
        view826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        S8ModeTrainLoopActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.pingPongTableView = null;
        target.indexView = null;
        target.loopContentView = null;
        // customTV is cleared with the other fields, while its listener is removed through view796
        // below.
        target.customTV = null;
        target.testTV = null;
        target.trainTV = null;

        // Removing each listener drops the reference back to the activity, so the activity can be
        // released after unbinding.
        view796.setOnClickListener(null);
        view796 = null;
        view692.setOnClickListener(null);
        view692 = null;
        view826.setOnClickListener(null);
        view826 = null;
    }
}
