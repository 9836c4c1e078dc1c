/*
 * A clickable settings row that shows one setting's name and its formatted value, and reports taps
 * to one listener. The owner supplies an item and a tag. The value text is the constant string if
 * there is one, otherwise a "min ~ max" range, otherwise the single current value. The tag and
 * item are only stored here and returned through getters, so the listener can tell which row was
 * tapped.
 */
package com.ixrorio.doublefishrobot.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean.ModeSettingItemBean;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean.ModeSettingItemTag;

public class ModeSettingItemView extends LinearLayout {

    private OnModeSettingItemViewListner onModeSettingItemViewListner;

    private boolean mutiItem;
    private ImageView arrowIv;
    private TextView nameTv, valueTv;
    private ModeSettingItemBean settingItemBean;
    private ModeSettingItemTag itemTag;

    public ModeSettingItemView(Context context) {
        this(context, null);
    }

    public ModeSettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModeSettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnModeSettingItemViewListner(OnModeSettingItemViewListner listener) {
        this.onModeSettingItemViewListner = listener;
    }

    /**
     * Besides storing the flag, this shows or hides the arrow; INVISIBLE keeps the arrow's space
     * in the layout, so hiding it does not shift the other children.
     */
    public void setMutiItem(boolean value) {
        mutiItem = value;
        arrowIv.setVisibility(value ? VISIBLE : INVISIBLE);
    }

    public void setItemTag(ModeSettingItemTag tag) {
        itemTag = tag;
    }

    public ModeSettingItemTag getItemTag() {
        return itemTag;
    }

    // 初始化View
    private void initView() {
        inflate(getContext(), R.layout.view_mode_train_custom_item, this);
        nameTv = findViewById(R.id.tv_name);
        arrowIv = findViewById(R.id.iv_arrow);
        valueTv = findViewById(R.id.tv_value);

        // The whole row is the click target; the null check lets a row exist before a listener is
        // attached, and taps are ignored until one is.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onModeSettingItemViewListner != null) {
                    onModeSettingItemViewListner.onModeSettingItemViewValueClick(ModeSettingItemView.this);
                }
            }
        });
    }

    public ModeSettingItemBean getSettingItemBean() {
        return settingItemBean;
    }

    public void setSettingItemBean(ModeSettingItemBean settingItemBean) {
        this.settingItemBean = settingItemBean;
        // A null item is stored, but the texts shown for any earlier item stay on screen.
        if (settingItemBean == null) {
            return;
        }
        nameTv.setText(settingItemBean.getName());
        String valueStr;
        // isConstant is checked first, so an item flagged both constant and range shows the
        // constant text.
        if (settingItemBean.isConstant()) {
            valueStr = settingItemBean.getConstantValue();
        } else if (settingItemBean.isChooseRange()) {
            // For example, a minimum of 3 and a maximum of 8 display as "3 ~ 8".
            valueStr = settingItemBean.getCurrentMinValue() + " ~ " + settingItemBean.getCurrentMaxValue();
        } else {
            // Appending an empty string turns the current value into its string form.
            valueStr = settingItemBean.getCurrentValue() + "";
        }
        valueTv.setText(valueStr);
    }

    /**
     * Package-private, so only classes in this package can implement it, as
     * S5ModeSettingItemContentView does.
     */
    interface OnModeSettingItemViewListner {
        void onModeSettingItemViewValueClick(ModeSettingItemView view);
    }
}
