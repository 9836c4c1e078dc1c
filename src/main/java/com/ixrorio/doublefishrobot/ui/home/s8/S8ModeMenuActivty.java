/*
 * Acts as the hub for a connected S8 device. It titles itself with the device alias when one is
 * set, and it sends four menu items to the normal, train, custom-list and device-check screens.
 * Both the on-screen back area and the hardware back key show a disconnect confirmation. The
 * activity finishes only after the user confirms, and it closes the Bluetooth link before
 * finishing.
 */
package com.ixrorio.doublefishrobot.ui.home.s8;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.home.DeviceCheckActivity;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.utils.ble.DFBleManager;
import com.ixrorio.doublefishrobot.widget.CommonDialog;

public class S8ModeMenuActivty extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTV;

    @Override
    protected int getLayoutId() {
        return R.layout.activty_s8_menu;
    }

    @Override
    protected void initView() {
        // The default title stays when no device bean is cached or its alias is empty.
        titleTV.setText(R.string.super_8_robot);
        DeviceBean deviceBean = DFBleManager.getInstance().getBleDeviceBean();
        if (deviceBean != null) {
            String alias = deviceBean.getAlias();
            if (!alias.isEmpty()) {
                titleTV.setText(alias);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    private void toS8ModeNormalActivity() {
        startActivity(new Intent(this, S8ModeNormalActivity.class));
    }

    private void toS8ModeTrainListActivity() {
        startActivity(new Intent(this, S8ModeTrainListActivity.class));
    }

    private void toS8ModeCustomListActivity() {
        startActivity(new Intent(this, S8ModeCustomListActivity.class));
    }

    @OnClick({R.id.tv_mode_normal, R.id.tv_mode_train, R.id.tv_mode_custom, R.id.tv_init_check})
    public void onItemClick(View view) {
        // One handler serves all four ids bound to it; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_mode_normal:
                toS8ModeNormalActivity();
                break;
            case R.id.tv_mode_train:
                toS8ModeTrainListActivity();
                break;
            case R.id.tv_mode_custom:
                toS8ModeCustomListActivity();
                break;
            case R.id.tv_init_check:
                toInitCheckActivity();
                break;
            default:
                break;
        }
    }

    private void toInitCheckActivity() {
        // The device-check screen receives the device bean that DFBleManager currently holds.
        startActivity(DeviceCheckActivity.makeIntent(this, DFBleManager.getInstance().getBleDeviceBean()));
    }

    @OnClick(R.id.ll_back)
    public void onBackClick() {
        showBackAlert();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming the back key means it never closes the screen directly; leaving goes only
        // through the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackAlert();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showBackAlert() {
        String message = getString(R.string.disconnect_alert);

        // No second text is shown. Cancelling keeps both the screen and the connection; confirming
        // disconnects and then finishes.
        CommonDialog dialog = new CommonDialog(this, message, null, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    disconnectBle();
                    finish();
                }
            }
        });

        dialog.setPositiveButton(getString(R.string.disconnect));
        dialog.show();
    }

    private void disconnectBle() {
        DFBleManager.getInstance().disConnect();
    }
}
