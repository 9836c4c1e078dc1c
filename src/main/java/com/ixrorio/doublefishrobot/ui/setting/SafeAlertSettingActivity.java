/*
 * Settings screen with one switch for the speed warning. The switch shows the inverse of the
 * stored ignore flag in AppCacheUtil, so on means tips are shown, and every toggle writes the
 * inverse back at once.
 */
package com.ixrorio.doublefishrobot.ui.setting;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;

public class SafeAlertSettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.switch_compat)
    SwitchCompat switchCompat;

    @Override
    protected void initView() {
        titleTv.setText(R.string.speed_warning);
        // Example: a stored ignore flag of true shows the switch as off.
        switchCompat.setChecked(!AppCacheUtil.getInstance().isIgnoreSpeedTips());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off stores ignore = true, and turning it on stores false.
                AppCacheUtil.getInstance().setIgnoreSpeedTips(!isChecked);
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe_alert_setting;
    }

    @OnClick({R.id.ll_back})
    public void onBackBtnClick() {
        finish();
    }
}
