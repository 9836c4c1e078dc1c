/*
 * Shows a confirm dialog with a title, body text and up to two buttons, and reports which button
 * was pressed through OnCloseListener. The chained setters only record fields. refreshUI copies
 * those fields into the views, and it first runs from initView when onCreate builds the layout. A
 * setter called while the dialog is showing takes effect only after refreshUI is called again.
 * refreshUI relies on onCreate having run, because it uses the views found there.
 */
package com.ixrorio.doublefishrobot.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixrorio.doublefishrobot.R;

public class CommonDialog extends Dialog implements android.view.View.OnClickListener {
    private Context mContext;
    private String title;
    private String content, positiveName, negativeName;
    /**
     * Any non-zero value is passed straight to setTextColor as a color int.
     */
    private int positiveBtnColor = 0;
    private int negativeBtnColor = 0;
    /**
     * autoDismissWhenClick decides whether either button closes the dialog after the listener
     * runs. When it is false, the listener must close the dialog itself, using the Dialog it
     * receives.
     */
    private boolean showPositiveBtn = true, showNegativeBtn = true, autoDismissWhenClick = true;
    private TextView titleTxt, contentTxt, submitTxt, cancelTxt;
    private View line;
    private OnCloseListener listener;

    public CommonDialog(Context context, String title, String content, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
        this.title = title;
        this.listener = listener;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public CommonDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    public CommonDialog setPositiveButtonColor(int color) {
        this.positiveBtnColor = color;
        return this;
    }

    public CommonDialog setNegativeButtonColor(int color) {
        this.negativeBtnColor = color;
        return this;
    }

    public CommonDialog setShowPositiveButton(boolean showPositiveBtn) {
        this.showPositiveBtn = showPositiveBtn;
        return this;
    }

    public CommonDialog setShowNegativeButton(boolean showNagetiveBtn) {
        this.showNegativeBtn = showNagetiveBtn;
        return this;
    }

    public CommonDialog setAutoDismissWhenClick(boolean autoDismissWhenClick) {
        this.autoDismissWhenClick = autoDismissWhenClick;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        line = findViewById(R.id.line);
        refreshUI();
    }

    public void refreshUI() {
        // A null or empty title keeps the text already in the layout, and so do empty button names
        // below. The content is set even when it is null or empty.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        // a color of 0 keeps the layout's default
        if (positiveBtnColor != 0) {
            submitTxt.setTextColor(positiveBtnColor);
        }
        if (negativeBtnColor != 0) {
            cancelTxt.setTextColor(negativeBtnColor);
        }
        // The shared divider line is removed whenever either button is hidden, so a single
        // remaining button shows with no separator.
        if (!showPositiveBtn) {
            line.setVisibility(View.GONE);
            submitTxt.setVisibility(View.GONE);
        }
        if (!showNegativeBtn) {
            line.setVisibility(View.GONE);
            cancelTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The view id sets the confirm flag: cancel reports false and submit reports true.
        if (i == R.id.cancel) {
            if (listener != null) listener.onClick(this, false);

        } else if (i == R.id.submit) {
            if (listener != null) listener.onClick(this, true);

        }
        if (autoDismissWhenClick) dismiss();
    }

    public interface OnCloseListener {
        /**
         * dialog is this CommonDialog, so when auto-dismiss is off the listener can dismiss it.
         */
        void onClick(Dialog dialog, boolean confirm);
    }
}
