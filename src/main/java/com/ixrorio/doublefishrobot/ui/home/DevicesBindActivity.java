/*
 * Lists the four products. The first two go to the Bluetooth binding screen with a protocol type,
 * and the other two go to the Wi-Fi binding screen with a device type. Each jump waits on the
 * matching permission check and does nothing if that check returns false.
 */
package com.ixrorio.doublefishrobot.ui.home;

import android.widget.TextView;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;

/**
 * 选择要绑定的产品：S8、S6 走蓝牙，S5、S3 走 wifi
 */
public class DevicesBindActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_bind;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.add_robot);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        // Bluetooth products pass protocol types 1 and 2, while the Wi-Fi ones below pass device
        // types 3 and 4.
        findViewById(R.id.ll_s8).setOnClickListener(v -> toBindBle(1));
        findViewById(R.id.ll_s6).setOnClickListener(v -> toBindBle(2));
        findViewById(R.id.ll_s5).setOnClickListener(v -> toBindWifi(3));
        findViewById(R.id.ll_s3).setOnClickListener(v -> toBindWifi(4));
    }

    @Override
    protected void initData() {
    }

    private void toBindBle(int protocolType) {
        // The permission check is what starts DFBleManager.
        if (checkBlePermission()) {
            startActivity(DevicesBindBleActivity.makeIntent(this, protocolType));
        }
    }

    private void toBindWifi(int deviceType) {
        // The permission check is what starts SocketManager.
        if (checkWIFIPermission()) {
            startActivity(DevicesBindWifiActivity.makeIntent(this, deviceType));
        }
    }
}
