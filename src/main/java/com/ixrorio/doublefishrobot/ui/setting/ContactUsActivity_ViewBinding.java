/*
 * Binds ContactUsActivity's title field and four click handlers to views under a root view. The
 * back, email, web and image views each get a Butterknife debouncing listener that calls the
 * matching activity method. Each of these views is kept in a field so unbind can remove its
 * listener later. unbind clears the target first, so calling it twice throws.
 */
package com.ixrorio.doublefishrobot.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    private ContactUsActivity target;

    private View backView;
    private View emailView;
    private View webView;
    private View wxoaView;

    public ContactUsActivity_ViewBinding(ContactUsActivity target) {
        // The decor view is the lookup root, so this needs the activity's content view to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);


        // Each findRequiredView call throws if the layout lacks that id, and the description
        // string names the method in that error.
        View view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackBtnClick'");
        backView = view;
        // Butterknife's debouncing listener ignores a click that arrives before the main thread
        // has finished with the previous one, so a double tap opens the target once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackBtnClick();
            }
        });


        view = Utils.findRequiredView(source, R.id.tv_email, "method 'onEmailBtnClick'");
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmailBtnClick();
            }
        });


        view = Utils.findRequiredView(source, R.id.tv_web, "method 'onWebBtnClick'");
        webView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWebBtnClick();
            }
        });


        view = Utils.findRequiredView(source, R.id.image, "method 'onWxoaClick'");
        wxoaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWxoaClick();
            }
        });

    }

    /**
     * Afterwards titleTv is null and none of the four views calls into the activity any more, so
     * the activity can be released.
     */
    @Override
    public void unbind() {
        ContactUsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;

        backView.setOnClickListener(null);
        backView = null;
        emailView.setOnClickListener(null);
        emailView = null;
        webView.setOnClickListener(null);
        webView = null;
        wxoaView.setOnClickListener(null);
        wxoaView = null;
    }
}
