/*
 * Binds S8ModeCustomListActivity's six view fields and its five click targets. The plus button,
 * the search button, the two remote-slot rows and the back area each get a debouncing listener
 * that calls the matching activity method. unbind clears the fields and detaches each stored
 * listener. It throws if the bindings were already cleared.
 */
package com.ixrorio.doublefishrobot.ui.home.s8;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class S8ModeCustomListActivity_ViewBinding implements Unbinder {
    private S8ModeCustomListActivity target;

    /**
     * These five fields each keep one clicked view from the constructor, in the order bound below,
     * so that unbind can detach its listener.
     */
    private View view7f080269;
    private View view7f08026e;
    private View view7f080123;
    private View view7f080124;
    private View view7f080114;

    /**
     * Uses the decor view as the lookup root, so the activity's layout must be set first.
     */
    public S8ModeCustomListActivity_ViewBinding(S8ModeCustomListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public S8ModeCustomListActivity_ViewBinding(final S8ModeCustomListActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        // tv_right is both a field and a click target. It is found once, cast into rightTv and
        // then given its listener; a failed cast reports the field name.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTv' and method 'onRightBtnClick'");
        target.rightTv = Utils.castView(view, R.id.tv_right, "field 'rightTv'", TextView.class);
        view7f080269 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightBtnClick();
            }
        });
        target.remoteTv0 = Utils.findRequiredViewAsType(source, R.id.tv_remote_0, "field 'remoteTv0'", TextView.class);
        target.remoteTv1 = Utils.findRequiredViewAsType(source, R.id.tv_remote_1, "field 'remoteTv1'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", SwipeRecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchBtnClick'");
        view7f08026e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchBtnClick();
            }
        });
        // Each remote-slot row has its own handler, and the activity chooses slot 0 or slot 1 by
        // which method is called, not by the view passed in.
        view = Utils.findRequiredView(source, R.id.ll_remote_0, "method 'onRemoteLayout0Click'");
        view7f080123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoteLayout0Click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_remote_1, "method 'onRemoteLayout1Click'");
        view7f080124 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoteLayout1Click(p0);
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
        S8ModeCustomListActivity target = this.target;
        // Because target is nulled right after this check, any second unbind fails here instead of
        // touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.rightTv = null;
        target.remoteTv0 = null;
        target.remoteTv1 = null;
        target.recyclerView = null;
        target.editText = null;

        // Detaching each listener drops the reference these views hold back to the activity.
        view7f080269.setOnClickListener(null);
        view7f080269 = null;
        view7f08026e.setOnClickListener(null);
        view7f08026e = null;
        view7f080123.setOnClickListener(null);
        view7f080123 = null;
        view7f080124.setOnClickListener(null);
        view7f080124 = null;
        view7f080114.setOnClickListener(null);
        view7f080114 = null;
    }
}
