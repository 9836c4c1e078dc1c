/*
 * Help screen opened from the device check title bar: it sets its title to the help string, its
 * layout supplies the content, and the back control closes it.
 */
package com.ixrorio.doublefishrobot.ui.home;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;

public class DeviceCheckHelpActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_check_help;
    }

    @Override
    protected void initView() {
        this.titleTv.setText(R.string.help);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.ll_back)
    public void onBackBtnClick() {
        finish();
    }
}
