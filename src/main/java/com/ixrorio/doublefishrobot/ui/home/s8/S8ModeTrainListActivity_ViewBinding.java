/*
 * Binds S8ModeTrainListActivity's title, list and search fields to views found under the given
 * root. It routes back and search taps to the activity's handlers through ButterKnife's debouncing
 * click listener. The one-argument constructor uses the activity window's decor view as the root.
 * unbind clears the fields and the listeners and may run only once.
 */
package com.ixrorio.doublefishrobot.ui.home.s8;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class S8ModeTrainListActivity_ViewBinding implements Unbinder {
    private S8ModeTrainListActivity target;

    /**
     * These clickable views are kept only so that unbind can detach their listeners.
     */
    private View view692;
    private View view6a6;

    public S8ModeTrainListActivity_ViewBinding(S8ModeTrainListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public S8ModeTrainListActivity_ViewBinding(final S8ModeTrainListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws during binding if the id is missing from the layout or the
        // view has the wrong type.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_mode, "field 'recyclerView'", RecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
        view692 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // The search button calls the same handler as the keyboard's search action.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchBtnClick'");
        view6a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        S8ModeTrainListActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.recyclerView = null;
        target.editText = null;

        // Detaching the listeners drops their references to the activity.
        view692.setOnClickListener(null);
        view692 = null;
        view6a6.setOnClickListener(null);
        view6a6 = null;
    }
}
