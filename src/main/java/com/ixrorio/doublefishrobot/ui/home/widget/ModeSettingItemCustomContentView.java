/*
 * Shows seven ModeSettingItemView rows for one step of a mode setting, inflated from a single
 * layout, and binds them to that step. setSettingStepBean gives each row its tag and item bean,
 * picks the rotation row's data by the step's rotation type, and keeps the step for later. The
 * constructor registers this view as the listener of all seven rows. Any row's value click comes
 * back through onModeSettingItemViewValueClick and is passed on to one outer listener, together
 * with the stored step, the row's item bean and its tag.
 */
package com.ixrorio.doublefishrobot.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;

/**
 * Serves as the single listener for all its rows, so one callback can tell which row fired by
 * reading that row's tag and bean.
 */
public class ModeSettingItemCustomContentView extends LinearLayout implements ModeSettingItemView.OnModeSettingItemViewListner {

    private ModeSettingItemView countItemView;
    private ModeSettingItemView frequencyItemView;
    private ModeSettingItemView speedItemView;
    private ModeSettingItemView rotationItemView;
    private ModeSettingItemView horizontalIItemView;
    private ModeSettingItemView verticalItemView;
    private ModeSettingItemView degreeItemView;

    /**
     * Null until setSettingStepBean runs; every forwarded click carries it, so the receiver knows
     * which step the edited item belongs to.
     */
    private ModeSettingBean.ModeSettingStepBean settingStepBean;

    public ModeSettingItemCustomContentView(Context context) {
        this(context,null);
    }

    public ModeSettingItemCustomContentView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ModeSettingItemCustomContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before listener registration, because initListner uses the row
        // fields that initView fills.
        initView();
        initListner();
    }

    private OnModeSettingItemCustomContentViewListner onModeSettingItemCustomContentViewListner;

    public void setOnModeSettingItemCustomContentViewListner(OnModeSettingItemCustomContentViewListner onModeSettingItemCustomContentViewListner) {
        this.onModeSettingItemCustomContentViewListner = onModeSettingItemCustomContentViewListner;
    }

    private void initView() {
        inflate(getContext(), R.layout.view_mode_custom_content,this);

        countItemView = (ModeSettingItemView) findViewById(R.id.item_count);
        frequencyItemView = (ModeSettingItemView)findViewById(R.id.item_frequency);
        speedItemView = (ModeSettingItemView)findViewById(R.id.item_speed);
        rotationItemView = (ModeSettingItemView)findViewById(R.id.item_rotation);
        horizontalIItemView = (ModeSettingItemView)findViewById(R.id.item_horizontal);
        verticalItemView = (ModeSettingItemView)findViewById(R.id.item_vertical);
        degreeItemView = (ModeSettingItemView)findViewById(R.id.item_degree);

    }

    private void initListner() {

        countItemView.setOnModeSettingItemViewListner(this);
        frequencyItemView.setOnModeSettingItemViewListner(this);
        speedItemView.setOnModeSettingItemViewListner(this);
        rotationItemView.setOnModeSettingItemViewListner(this);
        horizontalIItemView.setOnModeSettingItemViewListner(this);
        verticalItemView.setOnModeSettingItemViewListner(this);
        degreeItemView.setOnModeSettingItemViewListner(this);
    }

    /**
     * The step must not be null, because its getters are called straight away. Each call rebinds
     * the rows, so the same view can be reused for another step.
     */
    public void setSettingStepBean(ModeSettingBean.ModeSettingStepBean settingStepBean) {
        this.settingStepBean = settingStepBean;
        this.countItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagSingleCount);
        this.countItemView.setSettingItemBean(this.settingStepBean.getCountItemBean());
        this.frequencyItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagFrequency);
        this.frequencyItemView.setSettingItemBean(this.settingStepBean.getFrequencyItemBean());
        this.speedItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagSpeed);
        this.speedItemView.setSettingItemBean(this.settingStepBean.getSpeedItemBean());
        // The rotation type picks one of three beans for the rotation row: 1 uses the up-rotation
        // bean, 2 the down-rotation bean and 0 the no-rotation bean, each with its matching tag
        // and marked as multi-item. Any other type leaves the rotation row with the tag and bean
        // it already held.
        if (this.settingStepBean.getRotationType() == 1) {
            this.rotationItemView.setMutiItem(true);
            this.rotationItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagUpRotation);
            this.rotationItemView.setSettingItemBean(this.settingStepBean.getUpRotationItemBean());
        } else if (this.settingStepBean.getRotationType() == 2) {
            this.rotationItemView.setMutiItem(true);
            this.rotationItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation);
            this.rotationItemView.setSettingItemBean(this.settingStepBean.getDownRotationItemBean());
        } else if (this.settingStepBean.getRotationType() == 0) {
            this.rotationItemView.setMutiItem(true);
            this.rotationItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation);
            this.rotationItemView.setSettingItemBean(this.settingStepBean.getNoRotationItemBean());
        }
        this.horizontalIItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagHorizontal);
        this.horizontalIItemView.setSettingItemBean(this.settingStepBean.getHorizontalItemBean());
        this.verticalItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagVertical);
        this.verticalItemView.setSettingItemBean(this.settingStepBean.getVerticalItemBean());
        this.degreeItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDegree);
        this.degreeItemView.setSettingItemBean(this.settingStepBean.getDegreeItemBean());

    }

    @Override
    public void onModeSettingItemViewValueClick(ModeSettingItemView view) {
        // Clicks are dropped while no outer listener is set. The tag sent is the one assigned in
        // setSettingStepBean, which lets the receiver tell the rows apart even though all of them
        // report to the same method.
        if (onModeSettingItemCustomContentViewListner != null) {
            onModeSettingItemCustomContentViewListner.onModeSettingItemValueClick(this.settingStepBean,view.getSettingItemBean(),view.getItemTag());
        }
    }

    /**
     * Receives value clicks from any row, along with the owning step, the clicked row's item bean
     * and its tag.
     */
    public interface OnModeSettingItemCustomContentViewListner {

        void onModeSettingItemValueClick(ModeSettingBean.ModeSettingStepBean stepBean,ModeSettingBean.ModeSettingItemBean itemBean, ModeSettingBean.ModeSettingItemTag itemTag);

    }
}
