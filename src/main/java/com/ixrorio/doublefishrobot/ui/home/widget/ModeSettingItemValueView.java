/*
 * An integer field with minus and plus buttons, labelled fixed, maximum or minimum by a type code,
 * and kept within a settable min–max range. The buttons step the value by one inside the bounds.
 * Typed text is parsed and clamped when the field loses focus, or when a KEYBOARD_HIDE event
 * arrives on EventBus while the field is focused. Each accepted value is reported to the listener
 * with the type code. The view registers with EventBus when built, re-registers on attach if
 * needed, and unregisters on detach.
 */
package com.ixrorio.doublefishrobot.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModeSettingItemValueView extends LinearLayout {

    private Context mContext;
    private TextView valueTypeTv;
    private EditText editText;
    private TextView subtractTv;
    private TextView addTv;
    private OnModeSettingItemValueViewListner onModeSettingItemValueViewListner;
    /**
     * 0, 1 or 2, set by setType and passed back unchanged in each callback.
     */
    private int type;
    private int maxValue;
    private int minValue;
    private int currentValue;

    public interface OnModeSettingItemValueViewListner {
        void onItemValueChanged(int type, int value);
    }

    public ModeSettingItemValueView(Context context) {
        this(context, null);
    }

    public ModeSettingItemValueView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModeSettingItemValueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initListner();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_mode_setting_item_value, this);
        valueTypeTv = findViewById(R.id.tv_value_type);
        editText = findViewById(R.id.edittext);
        subtractTv = findViewById(R.id.tv_subtract);
        addTv = findViewById(R.id.tv_add);
    }

    private void initListner() {
        subtractTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reads the text first so that a typed number not yet committed is used as the
                    // base; if the text does not parse, the last stored value is used.
                    currentValue = Integer.parseInt(editText.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The strict comparison stops at the bound. With min 0 and text "0", nothing
                // changes and no callback fires.
                if (currentValue > minValue) {
                    currentValue--;
                    String value = currentValue + "";
                    editText.setText(value);
                    // Puts the caret after the new digits.
                    editText.setSelection(value.length());
                    shouldCallbackValueChanged();
                }
            }
        });

        addTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    currentValue = Integer.parseInt(editText.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The strict comparison stops at the bound. With max 100 and text "100", nothing
                // changes and no callback fires.
                if (currentValue < maxValue) {
                    currentValue++;
                    String value = currentValue + "";
                    editText.setText(value);
                    editText.setSelection(value.length());
                    shouldCallbackValueChanged();
                }
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus counts as the end of typing; the text is parsed and clamped there.
                if (!hasFocus) {
                    String values = ModeSettingItemValueView.this.editText.getText().toString();
                    onEditTextDidEndEditing(values);
                }
            }
        });

        EventBus.getDefault().register(this);
    }

    public void setOnModeSettingItemValueViewListner(OnModeSettingItemValueViewListner listner) {
        onModeSettingItemValueViewListner = listner;
    }

    /**
     * Values other than 0, 1 and 2 leave the label as it was.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 0) {
            valueTypeTv.setText(R.string.fixed_value);
        }
        else if (type == 1) {
            valueTypeTv.setText(R.string.maximum_value);
        }
        else if (type == 2) {
            valueTypeTv.setText(R.string.minimum_value);
        }
    }

    /**
     * Sets bounds and text without firing the listener, so the dialog can fill the view without
     * feedback loops. The current value is shown as given, not clamped.
     */
    public void setValue(int maxValue, int minValue, int currentValue) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.currentValue = currentValue;
        String values = currentValue + "";
        editText.setText(values);
    }

    /**
     * Changes only the bound; the shown text is checked against it at the next step or focus loss.
     */
    public void updateMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void updateMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * Clears focus only on the text field. This is what triggers its focus-loss commit, and it
     * does nothing when the field is not focused.
     */
    @Override
    public void clearFocus() {
        if (editText.isFocused()) {
            editText.clearFocus();
        }
    }

    /**
     * Clamps in two steps, max first. With bounds 0..100, "150" becomes 100 and "-5" becomes 0. If
     * min exceeds max, the min check runs last and wins. Text that does not parse leaves both the
     * value and the text unchanged, with no callback. Otherwise the callback fires even when the
     * value did not change.
     */
    private void onEditTextDidEndEditing(String values) {
        try {
            int value = Integer.parseInt(values.trim());
            if (value > maxValue) {
                editText.setText("" + maxValue);
                value = maxValue;
            }
            if (value < minValue) {
                editText.setText("" + minValue);
                value = minValue;
            }
            currentValue = value;

            shouldCallbackValueChanged();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void shouldCallbackValueChanged() {
        if (onModeSettingItemValueViewListner != null) {
            onModeSettingItemValueViewListner.onItemValueChanged(type, currentValue);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * MAIN delivery puts the handler on the UI thread, which touching the EditText needs. Only the
     * focused field commits, so the other value views in the dialog stay untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.getTag().equals(MessageEvent.KEYBOARD_HIDE)) {
            if (editText.isFocused()) {
                onEditTextDidEndEditing(editText.getText().toString());
            }
        }
    }
}
