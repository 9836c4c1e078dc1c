/*
 * Shows two ModeSettingItemView rows for a mode's loop settings, a loop row and an interval row,
 * inflated together with this view listening to both. setSettingLoopBean binds the rows to a loop
 * bean and keeps it. Any row click is passed on to one outer listener with that bean, the row's
 * item bean and its tag.
 */
package com.ixrorio.doublefishrobot.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;

public class ModeSettingItemLoopContentView extends LinearLayout implements ModeSettingItemView.OnModeSettingItemViewListner {

    private ModeSettingItemView intervalItemView;
    private ModeSettingItemView loopItemView;

    /**
     * Null until setSettingLoopBean runs; forwarded clicks carry it so the receiver knows which
     * loop setting was edited.
     */
    private ModeSettingBean.ModeSettingLoopBean settingLoopBean;

    public ModeSettingItemLoopContentView(Context context) {
        this(context,null);
    }

    public ModeSettingItemLoopContentView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ModeSettingItemLoopContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first, because initListner uses the row fields it fills.
        initView();
        initListner();
    }

    private OnModeSettingItemLoopContentViewListner onModeSettingItemLoopContentViewListner;

    public void setOnModeSettingItemLoopContentViewListner(OnModeSettingItemLoopContentViewListner onModeSettingItemLoopContentViewListner) {
        this.onModeSettingItemLoopContentViewListner = onModeSettingItemLoopContentViewListner;
    }

    private void initView() {
        inflate(getContext(), R.layout.view_mode_loop_content,this);
        loopItemView = (ModeSettingItemView) findViewById(R.id.item_loop);
        intervalItemView = (ModeSettingItemView)findViewById(R.id.item_interval);

    }

    private void initListner() {

        loopItemView.setOnModeSettingItemViewListner(this);
        intervalItemView.setOnModeSettingItemViewListner(this);

    }

    public void setSettingLoopBean(ModeSettingBean.ModeSettingLoopBean settingLoopBean) {
        this.settingLoopBean = settingLoopBean;
        // Loop type 0 binds the loop row to the count bean with the loop-count tag. Any other type
        // binds it to the time bean with the loop-time tag, so the row always ends up with one of
        // the two.
        if (this.settingLoopBean.getLoopType() == 0) {
            this.loopItemView.setMutiItem(true);
            this.loopItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount);
            this.loopItemView.setSettingItemBean(this.settingLoopBean.getLoopCountItemBean());
        } else {
            this.loopItemView.setMutiItem(true);
            this.loopItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopTime);
            this.loopItemView.setSettingItemBean(this.settingLoopBean.getLoopTimeItemBean());
        }

        // The interval row is bound the same way whatever the loop type.
        this.intervalItemView.setItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopInterval);
        this.intervalItemView.setSettingItemBean(this.settingLoopBean.getLoopIntervalItemBean());

    }

    @Override
    public void onModeSettingItemViewValueClick(ModeSettingItemView view) {
        // Clicks are ignored while no listener is set; the tag tells the receiver which of the two
        // rows was clicked.
        if (onModeSettingItemLoopContentViewListner != null) {
            onModeSettingItemLoopContentViewListner.onModeSettingItemValueClick(this.settingLoopBean,view.getSettingItemBean(),view.getItemTag());
        }
    }

    /**
     * Receives value clicks from either row, along with the loop bean, the row's item bean and its
     * tag.
     */
    public interface OnModeSettingItemLoopContentViewListner {

        void onModeSettingItemValueClick(ModeSettingBean.ModeSettingLoopBean loopBean,ModeSettingBean.ModeSettingItemBean itemBean,ModeSettingBean.ModeSettingItemTag itemTag);

    }
}
