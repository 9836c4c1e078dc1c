/*
 * Shows a dialog for editing one mode setting, or several settings switched by a tab row, as
 * either a single fixed value or a min–max range. Each setting is copied into a working bean when
 * the dialog is built; the typed-value views, sliders and range switch all write into that copy
 * and mirror each other. The caller's bean is written only when OK passes validation, and the
 * caller then gets onValueFinish with the bean and its index. Cancel leaves the caller's beans
 * untouched. The nested TitleSegmentView builds the tab row, and selecting a tab points the shared
 * fields at another setting and reloads every control.
 */
package com.ixrorio.doublefishrobot.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;

import java.util.ArrayList;
import java.util.List;

public class ModeSettingItemValuePopView extends Dialog {

    /**
     * Callbacks to the caller: onValueFinish after the edited bean has been written, onValueError
     * with a message when OK is refused, and onCancelBtnClick when the dialog is cancelled.
     */
    public interface OnSettingItemValuePopViewListner {
        void onValueFinish(ModeSettingBean.ModeSettingItemBean itemBean, int index);
        void onValueError(String msg);
        void onCancelBtnClick();
    }

    private Context mContext;
    private OnSettingItemValuePopViewListner listener;

    private TitleSegmentView titleSegmentView;
    private TextView titleTv;
    private TextView msgTv;
    private ModeValueRangeSegmentView segmentView;
    private LinearLayout segmentLL;
    private LinearLayout fixedLL;
    private ModeSettingItemSlider fixedValueSlier;
    private ModeSettingItemValueView itemValueView;
    private LinearLayout rangeLL;
    private ModeSettingItemValueView minItemValueView;
    private ModeSettingItemValueView maxItemValueView;
    private ModeSettingItemDoubleSlider rangeValueSlier;
    private TextView okTv;
    private TextView cancelTv;
    private View v1;
    private View v2;

    /**
     * Caller's bean for the setting on screen; it is changed only in the OK handler.
     */
    private ModeSettingBean.ModeSettingItemBean itemBean;
    private String itemMsg;

    /**
     * Working copy that every control edits; in list mode it points into tmpItemBeans at the
     * current index.
     */
    private ModeSettingBean.ModeSettingItemBean tmpItemBean;
    private int index = 0;
    /**
     * Set only by the list constructor; a non-null, non-empty list is what makes the tab row
     * appear and work.
     */
    private List<ModeSettingBean.ModeSettingItemBean> itemBeans;
    private List<ModeSettingBean.ModeSettingItemBean> tmpItemBeans;
    private List<String> itemMsgs;

    public ModeSettingItemValuePopView(Context context, ModeSettingBean.ModeSettingItemBean itemBean, String itemMsg, OnSettingItemValuePopViewListner listener) {
        super(context, R.style.dialog);
        mContext = context;
        this.itemBean = itemBean;
        this.itemMsg = itemMsg;
        this.listener = listener;

        // Copies every field so that edits made before OK never reach the caller's bean.
        tmpItemBean = new ModeSettingBean.ModeSettingItemBean(itemBean.getName(), itemBean.isCanChooseRange(), itemBean.isChooseRange(),
                itemBean.getMaxValue(), itemBean.getMinValue(), itemBean.getCurrentValue(), itemBean.getCurrentMaxValue(), itemBean.getCurrentMinValue());
    }

    /**
     * Requires a non-empty list and an index that is valid for both itemBeans and itemMsgs,
     * because both are read with get(index); the lists are parallel by position.
     */
    public ModeSettingItemValuePopView(Context context, List<ModeSettingBean.ModeSettingItemBean> itemBeans, List<String>itemMsgs, int index, OnSettingItemValuePopViewListner listener) {
        super(context, R.style.dialog);
        mContext = context;
        this.itemBeans = itemBeans;
        this.itemMsgs = itemMsgs;
        this.listener = listener;
        if (itemBeans != null && itemBeans.size() > 0) {
            tmpItemBeans = new ArrayList<>();
            // Each setting gets its own copy, so edits on one tab survive a switch to another and
            // back; OK commits only the setting at the current index.
            for (int i = 0; i < itemBeans.size(); i++) {
                tmpItemBeans.add(new ModeSettingBean.ModeSettingItemBean(itemBeans.get(i).getName(), itemBeans.get(i).isCanChooseRange(), itemBeans.get(i).isChooseRange(),
                        itemBeans.get(i).getMaxValue(), itemBeans.get(i).getMinValue(), itemBeans.get(i).getCurrentValue(), itemBeans.get(i).getCurrentMaxValue(), itemBeans.get(i).getCurrentMinValue()));
            }
            this.index = index;
            this.itemBean = itemBeans.get(index);
            this.itemMsg = itemMsgs.get(index);
            tmpItemBean = tmpItemBeans.get(index);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mode_setting_item_value);
        // Buttons are the only way out of the dialog.
        setCanceledOnTouchOutside(false);
        // Views must be looked up before listeners are attached and data is loaded, so this order
        // is fixed.
        initView();
        initListner();
        relaodData();
    }

    private void initView() {
        titleSegmentView = findViewById(R.id.title_segment);
        if (itemBeans != null && itemBeans.size() > 0) {
            titleSegmentView.setVisibility(View.VISIBLE);
            titleSegmentView.setTitles(index, itemBeans);
        }
        titleTv = findViewById(R.id.tv_title);
        msgTv = findViewById(R.id.tv_msg);
        segmentLL = findViewById(R.id.ll_segment);
        segmentView = findViewById(R.id.segment);
        fixedLL = findViewById(R.id.ll_fixed);
        itemValueView = findViewById(R.id.itemvalue0);
        fixedValueSlier = findViewById(R.id.slider_fixed);
        rangeLL = findViewById(R.id.ll_range);
        minItemValueView = findViewById(R.id.itemvalue1);
        maxItemValueView = findViewById(R.id.itemvalue2);
        rangeValueSlier = findViewById(R.id.slider_range);
        okTv = findViewById(R.id.tv_ok);
        cancelTv = findViewById(R.id.tv_cancel);
        v1 = findViewById(R.id.view_1);
        v2 = findViewById(R.id.view_2);
    }

    /**
     * Fills every control from the working copy, not the caller's bean, so a reload after a tab
     * switch shows unsaved edits. Note the differing argument orders: value views take (max, min,
     * current), the single slider takes (current, min, max), and the double slider takes
     * (currentMin, currentMax, min, max).
     */
    private void relaodData() {
        titleTv.setText(itemBean.getName());
        msgTv.setText(itemMsg == null ? "" : itemMsg);

        // Type codes pick the label in ModeSettingItemValueView.setType: 2 is minimum, 1 is
        // maximum, 0 is fixed.
        minItemValueView.setType(2);
        minItemValueView.setValue(tmpItemBean.getMaxValue(), tmpItemBean.getMinValue(), tmpItemBean.getCurrentMinValue());
        maxItemValueView.setType(1);
        maxItemValueView.setValue(tmpItemBean.getMaxValue(), tmpItemBean.getMinValue(), tmpItemBean.getCurrentMaxValue());
        itemValueView.setType(0);
        itemValueView.setValue(tmpItemBean.getMaxValue(), tmpItemBean.getMinValue(), tmpItemBean.getCurrentValue());

        fixedValueSlier.setValue(tmpItemBean.getCurrentValue(), tmpItemBean.getMinValue(), tmpItemBean.getMaxValue());
        rangeValueSlier.setValue(tmpItemBean.getCurrentMinValue(), tmpItemBean.getCurrentMaxValue(), tmpItemBean.getMinValue(), tmpItemBean.getMaxValue());
        updateViewVisibility();
    }

    /**
     * Measured widths are only known once layout has run, which has happened by the time the
     * window has focus, so slider widths are set here. This also runs whenever focus is lost or
     * regained. Both sliders get the width of view_1 minus view_2.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int w = v1.getMeasuredWidth() - v2.getMeasuredWidth();
        rangeValueSlier.setMaxWidth(w);
        fixedValueSlier.setMaxWidth(w);
    }

    /**
     * Segment index 1 means range and 0 means fixed. When the setting cannot take a range, the
     * switch is hidden and the fixed panel shows whatever the chooseRange flag holds.
     */
    private void updateViewVisibility() {
        segmentView.setIndex(tmpItemBean.isChooseRange() ? 1 : 0);
        if (tmpItemBean.isCanChooseRange()) {
            segmentLL.setVisibility(View.VISIBLE);
            if (tmpItemBean.isChooseRange()) {
                fixedLL.setVisibility(View.GONE);
                rangeLL.setVisibility(View.VISIBLE);
                fixedValueSlier.setVisibility(View.GONE);
                rangeValueSlier.setVisibility(View.VISIBLE);
            }
            else {
                fixedLL.setVisibility(View.VISIBLE);
                rangeLL.setVisibility(View.GONE);
                fixedValueSlier.setVisibility(View.VISIBLE);
                rangeValueSlier.setVisibility(View.GONE);
            }
        }
        else {
            segmentLL.setVisibility(View.GONE);
            fixedLL.setVisibility(View.VISIBLE);
            rangeLL.setVisibility(View.GONE);
            fixedValueSlier.setVisibility(View.VISIBLE);
            rangeValueSlier.setVisibility(View.GONE);
        }
    }

    private void initListner() {

        // titleSegmentView
        titleSegmentView.setOnTitleSegmentListner(new OnTitleSegmentListner() {
            @Override
            public void onSelect(int index) {
                // Repoints all four shared fields at the chosen setting; the working copy for that
                // index keeps any earlier edits.
                ModeSettingItemValuePopView.this.index = index;
                ModeSettingItemValuePopView.this.itemBean = ModeSettingItemValuePopView.this.itemBeans.get(index);
                ModeSettingItemValuePopView.this.itemMsg = ModeSettingItemValuePopView.this.itemMsgs.get(index);
                ModeSettingItemValuePopView.this.tmpItemBean = ModeSettingItemValuePopView.this.tmpItemBeans.get(index);
                relaodData();
            }
        });

        // segmentview
        segmentView.setOnModeValueRangeSegmentViewItemChangedListner(new ModeValueRangeSegmentView.OnModeValueRangeSegmentViewItemChangedListner() {
            @Override
            public void onModeValueRangeSegmentViewItemChanged(int index) {
                // Only flips the flag on the working copy; the values of both modes are kept, so
                // switching back shows them unchanged.
                tmpItemBean.setChooseRange(index == 1);
                updateViewVisibility();
            }
        });

        // itemValueView
        itemValueView.setOnModeSettingItemValueViewListner(new ModeSettingItemValueView.OnModeSettingItemValueViewListner() {
            @Override
            public void onItemValueChanged(int type, int value) {
                // Typed fixed value moves the slider; the type argument is ignored.
                tmpItemBean.setCurrentValue(value);
                fixedValueSlier.setValue(value, tmpItemBean.getMinValue(), tmpItemBean.getMaxValue());
            }
        });

        minItemValueView.setOnModeSettingItemValueViewListner(new ModeSettingItemValueView.OnModeSettingItemValueViewListner() {
            @Override
            public void onItemValueChanged(int type, int value) {
                tmpItemBean.setCurrentMinValue(value);
                // update view
                rangeValueSlier.setValue(value, tmpItemBean.getCurrentMaxValue(), tmpItemBean.getMinValue(), tmpItemBean.getMaxValue());
                // The new current minimum becomes the lower bound of the max stepper, so the
                // maximum cannot be stepped below it.
                maxItemValueView.updateMinValue(value);
            }
        });

        maxItemValueView.setOnModeSettingItemValueViewListner(new ModeSettingItemValueView.OnModeSettingItemValueViewListner() {
            @Override
            public void onItemValueChanged(int type, int value) {
                tmpItemBean.setCurrentMaxValue(value);
                // update view
                rangeValueSlier.setValue(tmpItemBean.getCurrentMinValue(), value, tmpItemBean.getMinValue(), tmpItemBean.getMaxValue());
                // The new current maximum becomes the upper bound of the min stepper, so the
                // minimum cannot be stepped above it.
                minItemValueView.updateMaxValue(value);
            }
        });

        fixedValueSlier.setOnModeSettingItemSliderListner(new ModeSettingItemSlider.OnModeSettingItemSliderListner() {
            @Override
            public void onValueChanged(int value) {
                tmpItemBean.setCurrentValue(value);
                itemValueView.setValue(tmpItemBean.getMaxValue(), tmpItemBean.getMinValue(), value);
            }
        });

        rangeValueSlier.setOnModeSettingItemDoubleSliderListner(new ModeSettingItemDoubleSlider.OnModeSettingItemDoubleSliderListner() {
            @Override
            public void onValueChanged(int minValue, int maxValue) {
                tmpItemBean.setCurrentMinValue(minValue);
                tmpItemBean.setCurrentMaxValue(maxValue);
                // Each field is bounded by the other thumb. For example, with an item range of
                // 0–100 and thumbs at 20 and 60, the min field gets bounds 0..60 and the max field
                // 20..100.
                minItemValueView.setValue(maxValue, tmpItemBean.getMinValue(), minValue);
                maxItemValueView.setValue(tmpItemBean.getMaxValue(), minValue, maxValue);
            }
        });

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Clearing focus fires the value view's focus-loss handler, which parses and
                // clamps any typed text and writes it into the working copy through the listeners
                // above. It must run before the working copy is read, or a number still being
                // typed would be lost.
                clearAllEditetextFocus();
                if (tmpItemBean.isChooseRange()) {
                    // An equal minimum and maximum is accepted. For example, min 5 and max 3 are
                    // refused: the error is reported and the dialog stays open with the caller's
                    // bean unchanged.
                    if (tmpItemBean.getCurrentMinValue() > tmpItemBean.getCurrentMaxValue()) {
                        if (listener != null) {
                            listener.onValueError(getContext().getString(R.string.max_greater_min));
                        }
                        return;
                    }

                    // Only the fields of the chosen mode are committed; the other mode's values in
                    // the caller's bean keep their old contents.
                    itemBean.setCurrentMinValue(tmpItemBean.getCurrentMinValue());
                    itemBean.setCurrentMaxValue(tmpItemBean.getCurrentMaxValue());
                }
                else {
                    itemBean.setCurrentValue(tmpItemBean.getCurrentValue());
                }
                // The mode flag is copied in both branches, so the caller's bean records which
                // mode was saved.
                itemBean.setChooseRange(tmpItemBean.isChooseRange());
                if (listener != null) {
                    listener.onValueFinish(itemBean, index);
                }
                dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the dialog closes; the working copies are simply
                // dropped.
                if (listener != null) {
                    listener.onCancelBtnClick();
                }
                hideKeyboard();
                dismiss();
            }
        });
    }

    /**
     * Hides the soft keyboard for whichever view currently holds focus; it does nothing when no
     * view is focused.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    private void clearAllEditetextFocus() {
        itemValueView.clearFocus();
        minItemValueView.clearFocus();
        maxItemValueView.clearFocus();
    }

    /**
     * Horizontal tab row with one equal-width title per setting; it keeps the selected title in
     * curTv and reports taps by position.
     */
    public static class TitleSegmentView extends LinearLayout {
        private Context mContext;
        private OnTitleSegmentListner onTitleSegmentListner;
        private TextView curTv;
        public TitleSegmentView(Context context) {
            this(context, null);
        }

        public TitleSegmentView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public TitleSegmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            mContext = context;
            initView();
        }

        private void initView() {
            setOrientation(LinearLayout.HORIZONTAL);

        }

        public void setOnTitleSegmentListner(OnTitleSegmentListner onTitleSegmentListner) {
            this.onTitleSegmentListner = onTitleSegmentListner;
        }

        /**
         * Adds one view per bean. With three items the backgrounds are left-rounded, plain,
         * right-rounded; a single item takes the first branch, so it gets the left-rounded shape.
         * The title at index starts selected and becomes curTv.
         */
        public void setTitles(int index, List<ModeSettingBean.ModeSettingItemBean> itemBeans) {
            for (int i = 0; i < itemBeans.size(); i++) {
                // Zero width with weight 1 gives every title an equal share of the row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                TextView textView = new TextView(mContext);
                textView.setText(itemBeans.get(i).getName());
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.selector_textcolor_white_black));

                if (i == 0) {
                    textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shap_lefttop_leftbottom));
                }
                else if (i == itemBeans.size() - 1) {
                    textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shap_righttop_rightbottom));
                }
                else {
                    textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectangle));
                }

                addView(textView, layoutParams);
                // Copied into a final local so the click listener captures this title's position
                // rather than the loop variable.
                final int position = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickItem(textView, position);
                    }
                });

                if (index == i) {
                    textView.setSelected(true);
                    curTv = textView;
                }
            }
        }

        private void onClickItem(TextView textView, int position) {
            // A tap on the title already selected is ignored, so the dialog does not reload the
            // same setting.
            if (textView == curTv) {
                return;
            }
            curTv.setSelected(false);
            textView.setSelected(true);
            curTv = textView;
            if (onTitleSegmentListner != null) {
                onTitleSegmentListner.onSelect(position);
            }
        }
    }

    interface OnTitleSegmentListner {
        void onSelect(int index);
    }
}
