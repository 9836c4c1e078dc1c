/*
 * Top menu for a connected S6 device that opens the normal, training, custom-list or device-check
 * screens. The title is the device alias when one is set, and otherwise the default robot name.
 * Both the on-screen back control and the hardware back key go through one confirm dialog, and
 * leaving happens only by confirming, which disconnects the Bluetooth device before closing the
 * screen.
 */
package com.ixrorio.doublefishrobot.ui.home.s6;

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

public class S6ModeMenuActivty extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTV;

    @Override
    protected int getLayoutId() {
        return R.layout.activty_s6_menu;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * The default title is set first and replaced only when a device bean exists with a non-empty
     * alias.
     */
    @Override
    protected void initView() {
        titleTV.setText(getString(R.string.super_6_robot));

        DeviceBean deviceBean = DFBleManager.getInstance().getBleDeviceBean();

        if (deviceBean != null) {
            String name = deviceBean.getAlias();
            if (!name.isEmpty()) {
                titleTV.setText(name);
            }
        }
    }

    private void toS6ModeNormalActivity() {
        Intent intent = new Intent(this, S6ModeNormalActivity.class);
        startActivity(intent);
    }

    private void toS6ModeTrainListActivity() {
        Intent intent = new Intent(this, S6ModeTrainListActivity.class);
        startActivity(intent);
    }

    private void toS6ModeCustomListActivity() {
        Intent intent = new Intent(this, S6ModeCustomListActivity.class);
        startActivity(intent);
    }

    /**
     * All four menu entries share this handler, which picks the destination by the clicked view's
     * id; any other id does nothing.
     */
    @OnClick({
            R.id.tv_mode_normal,
            R.id.tv_mode_train,
            R.id.tv_mode_custom,
            R.id.tv_init_check
    })
    public void onItemClick(View sender) {
        switch (sender.getId()) {
            case R.id.tv_mode_normal: {
                this.toS6ModeNormalActivity();
                break;
            }
            case R.id.tv_mode_train: {
                this.toS6ModeTrainListActivity();
                break;
            }
            case R.id.tv_mode_custom: {
                this.toS6ModeCustomListActivity();
                break;
            }
            case R.id.tv_init_check: {
                this.toInitCheckActivity();
                break;
            }
        }
    }

    /**
     * Passes the current device bean into the check screen's intent; it may be null if no device
     * is known.
     */
    private void toInitCheckActivity() {
        DeviceBean deviceBean = DFBleManager.getInstance().getBleDeviceBean();
        Intent intent = DeviceCheckActivity.makeIntent(this, deviceBean);
        startActivity(intent);
    }

    @OnClick(R.id.ll_back)
    public void onBackClick() {
        showBackAlert();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen stays open until the dialog is
        // confirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackAlert();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A cancel only closes the dialog; a confirm disconnects first and then finishes, so the
     * device is released before the screen goes away.
     */
    private void showBackAlert() {

        String message = getString(R.string.disconnect_alert);

        CommonDialog dialog = new CommonDialog(this, message, null, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    disconnectBle();
                    finish();
                }
            }
        });

        // The positive button is relabelled to the disconnect text so the action being confirmed
        // is explicit.
        dialog.setPositiveButton(getString(R.string.disconnect));
        dialog.show();
    }

    private void disconnectBle() {
        // 断开连接
        DFBleManager.getInstance().disConnect();
    }
}
