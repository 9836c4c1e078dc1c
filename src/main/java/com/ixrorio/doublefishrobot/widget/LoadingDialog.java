/*
 * Shows a loading dialog with a progress bar and a message, which an outside touch does not close.
 * setMsg can be called before or after show. The text is kept in msg and applied by initView
 * during onCreate, or written straight to the view once it exists.
 */
package com.ixrorio.doublefishrobot.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrorio.doublefishrobot.R;

public class LoadingDialog extends Dialog {
    private Context mContext;
    private ProgressBar progressBar;
    private TextView msgTxt;
    private String msg;

    public LoadingDialog(Context mContext) {
        super(mContext, R.style.dialog);
        this.mContext = mContext;
    }

    public LoadingDialog setMsg(String msg) {
        this.msg = msg;
        // the view only exists once the dialog has been created
        if (msgTxt != null) msgTxt.setText(msg);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        progressBar = findViewById(R.id.progress);
        msgTxt = findViewById(R.id.tv_msg);
        // Applies a message that setMsg stored before onCreate ran.
        msgTxt.setText(msg);
    }
}
