/*
 * Shows a privacy prompt with three actions: the privacy text, an accept button and a reject
 * button. Each action is forwarded to OnBtnClickListener. Only accept and reject close the dialog.
 */
package com.ixrorio.doublefishrobot.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixrorio.doublefishrobot.R;

public class PrivacyDialog extends Dialog {
    private TextView privacyTv, okTv, rejectTv;
    Context mContext;
    private OnBtnClickListener onBtnClickListener;

    public PrivacyDialog(Context mContext, OnBtnClickListener onBtnClickListener) {
        super(mContext, R.style.dialog);
        this.mContext = mContext;
        this.onBtnClickListener = onBtnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        setCanceledOnTouchOutside(false);
        // Together with the line above, this stops both the back key and an outside touch from
        // closing the dialog, so accept and reject are the only ways to leave it.
        setCancelable(false);
        initView();
    }

    private void initView() {
        privacyTv = findViewById(R.id.tv_privacy);
        okTv = findViewById(R.id.tv_ok);
        rejectTv = findViewById(R.id.tv_reject);
        // Tapping the privacy text notifies the listener without dismissing, so the dialog stays
        // up until accept or reject is chosen.
        privacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnClickListener != null) onBtnClickListener.onPrivacyBtnClick();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss before calling the listener, so the callback runs after the
                // dialog has begun closing.
                dismiss();
                if (onBtnClickListener != null) onBtnClickListener.onConfirmBtnClick();
            }
        });
        rejectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onBtnClickListener != null) onBtnClickListener.onCancelBtnClick();
            }
        });
    }

    public interface OnBtnClickListener {
        void onPrivacyBtnClick();

        void onConfirmBtnClick();

        void onCancelBtnClick();
    }
}
