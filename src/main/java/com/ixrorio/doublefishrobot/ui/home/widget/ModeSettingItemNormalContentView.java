/*
 * Shows one step of a mode's settings as seven ModeSettingItemView rows inflated from
 * view_mode_normal_content: loop, frequency, speed, rotation, horizontal, vertical and degree. The
 * caller passes a step bean to setSettingStepBean, which gives each row its tag and item bean and
 * picks the loop and rotation variants from the step's types. The view registers itself as the
 * listener of every row. A tap on any row's value therefore comes back here and is forwarded to
 * one outside listener, together with the last step that was set, that row's bean and its tag.
 */
package com.ixrorio.doublefishrobot.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;

public class ModeSettingItemNormalContentView extends LinearLayout implements ModeSettingItemView.OnModeSettingItemViewListner {

    /**
     * Receives the whole step along with the tapped item, so the handler can edit the item and
     * still know which step it belongs to; the tag tells which row was tapped.
     */
    public interface OnModeSettingItemNormalContentViewListner {

        void onModeSettingItemValueClick(ModeSettingBean.ModeSettingStepBean step, ModeSettingBean.ModeSettingItemBean itemBean, ModeSettingBean.ModeSettingItemTag itemTag);
    }


    /**
     * Stays null until set, and while it is null, value taps are silently dropped.
     */
    private OnModeSettingItemNormalContentViewListner onModeSettingItemNormalContentViewListner;

    public void setOnModeSettingItemNormalContentViewListner(OnModeSettingItemNormalContentViewListner onModeSettingItemNormalContentViewListner) {
        this.onModeSettingItemNormalContentViewListner = onModeSettingItemNormalContentViewListner;
    }

    /**
     * Kept only so it can be handed back on clicks; it stays null if a row is tapped before
     * setSettingStepBean is called.
     */
    private ModeSettingBean.ModeSettingStepBean settingStepBean;

    /**
     * Shows either the loop count or the loop time, depending on the step's loop type.
     */
    private ModeSettingItemView loopItemView;

    private ModeSettingItemView frequencyItemView;

    private ModeSettingItemView speedItemView;

    /**
     * Shows one of three rotation items, depending on the step's rotation type.
     */
    private ModeSettingItemView rotationItemView;

    private ModeSettingItemView horizontalIItemView;

    private ModeSettingItemView verticalItemView;

    private ModeSettingItemView degreeItemView;

    public ModeSettingItemNormalContentView(Context context) {
        this(context, null);
    }

    public ModeSettingItemNormalContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModeSettingItemNormalContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initListner has to run after initView, because it calls methods on the row fields that
        // initView fills from the inflated layout.
        initView();
        initListner();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_mode_normal_content, this);
        loopItemView = findViewById(R.id.item_loop);
        frequencyItemView = findViewById(R.id.item_frequency);
        speedItemView = findViewById(R.id.item_speed);
        rotationItemView = findViewById(R.id.item_rotation);
        horizontalIItemView = findViewById(R.id.item_horizontal);
        verticalItemView = findViewById(R.id.item_vertical);
        degreeItemView = findViewById(R.id.item_degree);
    }

    private void initListner() {
        loopItemView.setOnModeSettingItemViewListner(this);
        frequencyItemView.setOnModeSettingItemViewListner(this);
        speedItemView.setOnModeSettingItemViewListner(this);
        rotationItemView.setOnModeSettingItemViewListner(this);
        horizontalIItemView.setOnModeSettingItemViewListner(this);
        verticalItemView.setOnModeSettingItemViewListner(this);
        degreeItemView.setOnModeSettingItemViewListner(this);
    }

    /**
     * The step must not be null, since its getters are called right away; calling this again
     * simply rebinds every row to the new step.
     */
    public void setSettingStepBean(ModeSettingBean.ModeSettingStepBean settingStepBean) {
        this.settingStepBean = settingStepBean;
        // Loop type 0 selects the count item; every other value, not just 1, falls through to the
        // time item.
        if (settingStepBean.getLoopType() == 0) {
            loopItemView.setMutiItem(true);
            loopItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount);
            loopItemView.setSettingItemBean(settingStepBean.getLoopCountItemBean());
        } else {
            loopItemView.setMutiItem(true);
            loopItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopTime);
            loopItemView.setSettingItemBean(settingStepBean.getLoopTimeItemBean());
        }
        // Frequency, speed, horizontal, vertical and degree never call setMutiItem here, so they
        // keep whatever multi-item state the row view starts with.
        frequencyItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagFrequency);
        frequencyItemView.setSettingItemBean(settingStepBean.getFrequencyItemBean());
        speedItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagSpeed);
        speedItemView.setSettingItemBean(settingStepBean.getSpeedItemBean());
        // Only types 1, 2 and 0 are handled; any other value leaves the rotation row with the tag
        // and bean of the previously set step.
        if (settingStepBean.getRotationType() == 1) {
            rotationItemView.setMutiItem(true);
            rotationItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagUpRotation);
            rotationItemView.setSettingItemBean(settingStepBean.getUpRotationItemBean());
        } else if (settingStepBean.getRotationType() == 2) {
            rotationItemView.setMutiItem(true);
            rotationItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation);
            rotationItemView.setSettingItemBean(settingStepBean.getDownRotationItemBean());
        } else if (settingStepBean.getRotationType() == 0) {
            rotationItemView.setMutiItem(true);
            rotationItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation);
            rotationItemView.setSettingItemBean(settingStepBean.getNoRotationItemBean());
        }
        horizontalIItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagHorizontal);
        horizontalIItemView.setSettingItemBean(settingStepBean.getHorizontalItemBean());
        verticalItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagVertical);
        verticalItemView.setSettingItemBean(settingStepBean.getVerticalItemBean());
        degreeItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDegree);
        degreeItemView.setSettingItemBean(settingStepBean.getDegreeItemBean());
    }

    @Override
    public void onModeSettingItemViewValueClick(ModeSettingItemView view) {
        // The row's own tag and bean are read at click time, so the forwarded pair always matches
        // what that row currently shows.
        if (onModeSettingItemNormalContentViewListner != null) {
            onModeSettingItemNormalContentViewListner.onModeSettingItemValueClick(settingStepBean, view.getSettingItemBean(), view.getItemTag());
        }
    }
}
