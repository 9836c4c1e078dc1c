/*
 * Groups four ModeSettingItemView rows (frequency, speed, rotation, horizontal) for one step of a
 * mode and forwards row taps upward with the step attached. setSettingStepBean gives each row its
 * tag and the matching item from the step, and picks the rotation item by the step's rotation
 * type. This view is the listener of every row, so a tap reaches onModeSettingItemViewValueClick.
 * That method adds the stored step and passes the row's own item and tag to the outer listener.
 */
package com.ixrorio.doublefishrobot.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean.ModeSettingItemBean;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean.ModeSettingItemTag;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean.ModeSettingStepBean;

public class S5ModeSettingItemContentView extends LinearLayout implements ModeSettingItemView.OnModeSettingItemViewListner {

    public interface OnModeSettingItemListner {
        void onModeSettingItemValueClick(ModeSettingStepBean stepBean, ModeSettingItemBean itemBean, ModeSettingItemTag itemTag);
    }

    private ModeSettingItemView frequencyItemView, speedItemView, rotationItemView, horizontalIItemView;
    private ModeSettingStepBean settingStepBean;
    private OnModeSettingItemListner onModeSettingItemListner;

    public S5ModeSettingItemContentView(Context context) {
        this(context, null);
    }

    public S5ModeSettingItemContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public S5ModeSettingItemContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListner();
    }

    public void setOnModeSettingItemListner(OnModeSettingItemListner listener) {
        this.onModeSettingItemListner = listener;
    }

    // 初始化View
    private void initView() {
        inflate(getContext(), R.layout.view_mode_content_s5, this);
        frequencyItemView = findViewById(R.id.item_frequency);
        speedItemView = findViewById(R.id.item_speed);
        rotationItemView = findViewById(R.id.item_rotation);
        horizontalIItemView = findViewById(R.id.item_horizontal);
    }

    private void initListner() {
        // Each row reports to this view rather than to the outer listener directly, so that the
        // step can be added to the callback.
        frequencyItemView.setOnModeSettingItemViewListner(this);
        speedItemView.setOnModeSettingItemViewListner(this);
        rotationItemView.setOnModeSettingItemViewListner(this);
        horizontalIItemView.setOnModeSettingItemViewListner(this);
    }

    /**
     * A null step throws on the first getter call; taps that arrive before this method is called
     * pass a null step to the listener.
     */
    public void setSettingStepBean(ModeSettingStepBean settingStepBean) {
        this.settingStepBean = settingStepBean;
        frequencyItemView.setItemTag(ModeSettingItemTag.ModeSettingItemTagFrequency);
        frequencyItemView.setSettingItemBean(settingStepBean.getFrequencyItemBean());

        speedItemView.setItemTag(ModeSettingItemTag.ModeSettingItemTagSpeed);
        speedItemView.setSettingItemBean(settingStepBean.getSpeedItemBean());


        // Rotation types 1, 2 and 0 select up, down and no rotation, and each shows the arrow. Any
        // other type leaves the rotation row with its earlier tag and item, or with none.
        if (settingStepBean.getRotationType() == 1) {
            rotationItemView.setMutiItem(true);
            rotationItemView.setItemTag(ModeSettingItemTag.ModeSettingItemTagUpRotation);
            rotationItemView.setSettingItemBean(settingStepBean.getUpRotationItemBean());
        }
        else if (settingStepBean.getRotationType() == 2) {
            rotationItemView.setMutiItem(true);
            rotationItemView.setItemTag(ModeSettingItemTag.ModeSettingItemTagDownRotation);
            rotationItemView.setSettingItemBean(settingStepBean.getDownRotationItemBean());
        }
        else if (settingStepBean.getRotationType() == 0){
            rotationItemView.setMutiItem(true);
            rotationItemView.setItemTag(ModeSettingItemTag.ModeSettingItemTagNoRotation);
            rotationItemView.setSettingItemBean(settingStepBean.getNoRotationItemBean());
        }

        horizontalIItemView.setItemTag(ModeSettingItemTag.ModeSettingItemTagHorizontal);
        horizontalIItemView.setSettingItemBean(settingStepBean.getHorizontalItemBean());
    }

    /**
     * The tag and item are read back from the tapped row, so the outer listener learns which field
     * was tapped without handling the row views themselves.
     */
    @Override
    public void onModeSettingItemViewValueClick(ModeSettingItemView view) {
        if (onModeSettingItemListner != null) {
            onModeSettingItemListner.onModeSettingItemValueClick(settingStepBean, view.getSettingItemBean(), view.getItemTag());
        }
    }
}
