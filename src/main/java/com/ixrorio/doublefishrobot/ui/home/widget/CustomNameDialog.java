/*
 * Dialog that asks the user to enter a name, with cancel and submit buttons. The title and the
 * initial text are stored by the setters and applied in initView when the dialog's onCreate runs.
 * Both buttons notify the optional OnDialogListner, hide the soft keyboard and dismiss the dialog.
 */
package com.ixrorio.doublefishrobot.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrorio.doublefishrobot.R;

public class CustomNameDialog extends Dialog implements View.OnClickListener {
    /**
     * Read only in initView, so setTitle and setName take effect only if called before the dialog
     * is first created; later calls do not change visible views.
     */
    private String title = null;
    private String name = null;

    private Context mContext;
    private OnDialogListner listener;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private EditText editText;

    public CustomNameDialog(Context context, OnDialogListner listener) {
        super(context, R.style.inputDialog);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_mode_custom_name);
        // Touching outside does not close the dialog, so it ends only through the two buttons or
        // other dismiss paths.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        titleTxt = (TextView)findViewById(R.id.tv_title);
        if (title != null) {
            titleTxt.setText(title);
        }
        editText = (EditText)findViewById(R.id.edittext);
        submitTxt = (TextView)findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = this.findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        editText.requestFocus();
        editText.setHint(getContext().getString(R.string.input_name));
        // A null or empty preset name leaves the field blank, so the input_name hint shows.
        if (name != null && !name.isEmpty()) {
            editText.setText(name);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Uses the dialog's currently focused view for the window token. If nothing has focus, the
     * keyboard is left as it is.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        	// The listener is called before the keyboard is hidden and the dialog dismissed, and
        	// submit passes the raw text, which may be empty.
        	switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onCancelBtnClick();
                }
    			hideKeyboard();
                dismiss();
                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onComfirmBtnClick(editText.getText().toString());
                }
    			hideKeyboard();
                dismiss();
                break;
                default:
                    break;
        }
    }

    public interface OnDialogListner {
        void onCancelBtnClick();
        void onComfirmBtnClick(String str);
    }
}
