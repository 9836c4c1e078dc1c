/*
 * Lets the user pick a hand setting through HandSwitchView and keeps the choice in AppCacheUtil.
 * initData copies the cached index into the view. The listener set in initListener writes each
 * index the view reports back to the cache, so there is no separate save step.
 */
package com.ixrorio.doublefishrobot.ui.setting;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.setting.widget.HandSwitchView;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;

public class HandSwitchActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.switchbtn)
    HandSwitchView handSwitchView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hand;
    }

    @Override
    protected void initView() {

        titleTV.setText(R.string.hand_type);

    }

    @Override
    protected void initData() {
        int index = AppCacheUtil.getInstance().getHandTag();
        // The cached index is applied with false, the same call path the view offers for
        // programmatic selection.
        handSwitchView.setSelectIndex(index, false);
    }

    @Override
    protected void initListener() {
        handSwitchView.setOnHandSwitchViewListner(new HandSwitchView.OnHandSwitchViewListner() {
            @Override
            public void onHandSwitchViewChanged(int index) {
                // Every change the view reports is written immediately, so leaving by the back
                // button loses nothing.
                AppCacheUtil.getInstance().setHandTag(index);
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void onBackClick() {
        finish();
    }
}
