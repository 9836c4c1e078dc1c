/*
 * A confirmation dialog with confirm and cancel buttons and a check toggle that flips the cached
 * ignore-speed-tips flag in AppCacheUtil. Callers can ask shouldShowSafeDialog first, which reads
 * that same flag. The toggle writes the flag at once, not on confirm, so the new choice is kept
 * even if the dialog is then cancelled.
 */
package com.ixrorio.doublefishrobot.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;

public class SafeDialog extends Dialog implements View.OnClickListener {

    public static final int S5_TIPS_MAX_SPEED = 6;
    public static final int S6_TIPS_MAX_SPEED = 15;
    public static final int S8_TIPS_MAX_SPEED = 60;

    private OnDialogListner listener;
    private TextView submitTV;
    private TextView cancelTV;
    private TextView checkTV;
    private ImageView checkIV;
    /**
     * This is read once when the dialog object is created; after that, each toggle keeps this
     * field and the cache in step.
     */
    private boolean isIgnoreSpeedTips = AppCacheUtil.getInstance().isIgnoreSpeedTips();

    public interface OnDialogListner {
        void onComfirmBtnClick();

        void onCancelBtnClick();
    }

    public SafeDialog(Context context, OnDialogListner l) {
        super(context, R.style.dialog);
        this.listener = l;
    }

    public static boolean shouldShowSafeDialog() {
        return !AppCacheUtil.getInstance().isIgnoreSpeedTips();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_safe_tips);
        // Taps outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        checkTV = findViewById(R.id.tv_check);
        checkIV = findViewById(R.id.iv_tick);
        submitTV = findViewById(R.id.submit);
        cancelTV = findViewById(R.id.cancel);
        submitTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
        checkTV.setOnClickListener(this);
        // The tick reflects the cached flag as it was when the dialog object was created.
        checkIV.setVisibility(isIgnoreSpeedTips ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // For both buttons the listener runs before dismiss, and the dialog closes even when no
        // listener was given.
        if (id == R.id.cancel) {
            if (null != listener) {
                listener.onCancelBtnClick();
            }
            SafeDialog.this.dismiss();

        } else if (id == R.id.submit) {
            if (null != listener) {
                listener.onComfirmBtnClick();
            }
            SafeDialog.this.dismiss();

        } else if (id == R.id.tv_check) {
            checkTVchanged();

        }
    }

    private void checkTVchanged() {
        // Flipping the field, saving it and updating the tick happen together, so the cache, the
        // field and the tick never disagree.
        isIgnoreSpeedTips = !isIgnoreSpeedTips;
        AppCacheUtil.getInstance().setIgnoreSpeedTips(isIgnoreSpeedTips);
        checkIV.setVisibility(isIgnoreSpeedTips ? View.VISIBLE : View.INVISIBLE);
    }
}
