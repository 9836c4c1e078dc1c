/*
 * Connects the custom-mode list screen's views to the activity's fields and routes clicks on the
 * plus, search, two remote-slot and back controls to its handlers. The constructor looks up each
 * required view by id under the given root, or under the activity's window decor view for the
 * one-argument form, and keeps each clickable view so unbind can detach its listener. unbind may
 * run only once; it nulls the target, every bound field and every stored view, and a second call
 * throws.
 */
package com.ixrorio.doublefishrobot.ui.home.s6;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class S6ModeCustomListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null check there is what rejects a repeated call.
     */
    private S6ModeCustomListActivity target;

    /**
     * Clickable views held only so unbind can clear their listeners.
     */
    private View rightBtn;
    private View searchBtn;
    private View remoteLayout0;
    private View remoteLayout1;
    private View backBtn;

    public S6ModeCustomListActivity_ViewBinding(S6ModeCustomListActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public S6ModeCustomListActivity_ViewBinding(S6ModeCustomListActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        // tv_right serves as both a field and a click target, so it is found once, cast into
        // rightTv, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTv' and method 'onRightBtnClick'");
        target.rightTv = Utils.castView(view, R.id.tv_right, "field 'rightTv'", TextView.class);
        rightBtn = view;
        // Debounced clicks: repeats arriving before the listener re-enables itself on the main
        // thread are ignored, so one tap opens one editor.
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
        // The search view has no field; it is kept only as searchBtn for its listener.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchBtnClick'");
        searchBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchBtnClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_remote_0, "method 'onRemoteLayout0Click'");
        remoteLayout0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is handed through because the remote-slot handlers take a View
                // parameter.
                target.onRemoteLayout0Click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_remote_1, "method 'onRemoteLayout1Click'");
        remoteLayout1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoteLayout1Click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
        backBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        S6ModeCustomListActivity target = this.target;
        // A second unbind finds the target already cleared and throws instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.rightTv = null;
        target.remoteTv0 = null;
        target.remoteTv1 = null;
        target.recyclerView = null;
        target.editText = null;

        // Listeners are removed before the references are dropped so the views no longer reach the
        // activity.
        rightBtn.setOnClickListener(null);
        rightBtn = null;
        searchBtn.setOnClickListener(null);
        searchBtn = null;
        remoteLayout0.setOnClickListener(null);
        remoteLayout0 = null;
        remoteLayout1.setOnClickListener(null);
        remoteLayout1 = null;
        backBtn.setOnClickListener(null);
        backBtn = null;
    }
}
