/*
 * Shows one bound device and lets the user rename it or unbind it, and for Bluetooth devices open
 * the firmware and calibration screens. makeIntent stores the device bean in the AppCacheUtil
 * cache, and initData reads it back, so the activity must be started through makeIntent. Rename
 * and unbind go through DataBaseApi callbacks; on success they post BIND_DEVICES_CHANGED_NOTI so
 * screens listening on EventBus can reload their device lists.
 */
package com.ixrorio.doublefishrobot.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.databinding.ActivityDeviceInfoBinding;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.ui.home.widget.CustomNameDialog;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.widget.CommonDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备详情：改名、解绑、固件升级与初始化校准（仅蓝牙设备）
 */
public class DeviceInfoActivity extends BaseActivity {

    private ActivityDeviceInfoBinding binding;
    /**
     * The device shown, read from the cache; the rename dialog changes its alias in place.
     */
    private DeviceBean deviceBean;

    /**
     * The bean travels through the shared cache, not the Intent; an Intent built any other way
     * leaves getIntentBean returning whatever was cached last.
     */
    public static Intent makeIntent(Activity activity, DeviceBean deviceBean) {
        AppCacheUtil.getInstance().setIntentBean(deviceBean); // 缓存跳转数据
        return new Intent(activity, DeviceInfoActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    protected void initView() {
        // The activity layout's root is the first child of the content frame; the title-bar views
        // from base_top are looked up by ID instead.
        binding = ActivityDeviceInfoBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.device_info);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        binding.llDeviceName.setOnClickListener(v -> showRenameDialog());
        binding.tvUnbind.setOnClickListener(v -> showUnbindAlert());
        // The permission check is what starts DFBleManager, which both screens connect through.
        binding.llFirmware.setOnClickListener(v -> {
            if (checkBlePermission()) {
                startActivity(DeviceFirmwareActivity.makeIntent(this, deviceBean));
            }
        });
        binding.llInitCheck.setOnClickListener(v -> {
            if (checkBlePermission()) {
                startActivity(DeviceCheckActivity.makeIntent(this, deviceBean));
            }
        });
    }

    @Override
    protected void initData() {
        // A null bean here would throw on the next line, so a prior makeIntent call is required.
        deviceBean = AppCacheUtil.getInstance().getIntentBean();
        // Protocol type 3 is treated as Wi-Fi and any other value as Bluetooth; for type 3 the
        // firmware and calibration rows are hidden.
        boolean isBle = deviceBean.getProtocolType() != 3;
        binding.tvDeviceName.setText(deviceBean.getAlias());
        binding.tvDeviceType.setText(deviceBean.getDeviceTypeName());
        binding.tvConnectType.setText(isBle ? R.string.bluetooth : R.string.wifi);
        binding.llFirmwareWrap.setVisibility(isBle ? View.VISIBLE : View.GONE);
        binding.llInitCheckWrap.setVisibility(isBle ? View.VISIBLE : View.GONE);
    }

    private void showRenameDialog() {
        CustomNameDialog dialog = new CustomNameDialog(this, new CustomNameDialog.OnDialogListner() {
            @Override
            public void onCancelBtnClick() {
            }

            @Override
            public void onComfirmBtnClick(String name) {
                if (TextUtils.isEmpty(name)) {
                    showToast(getString(R.string.empty_name));
                    return;
                }
                // The alias is set before saving because saveDeviceInfo writes the bean; the old
                // value is kept to roll back on failure, so the bean still matches the database.
                String oldAlias = deviceBean.getAlias();
                deviceBean.setAlias(name);
                DataBaseApi.saveDeviceInfo(deviceBean, success -> {
                    if (success) {
                        binding.tvDeviceName.setText(name);
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.BIND_DEVICES_CHANGED_NOTI, null));
                    } else {
                        deviceBean.setAlias(oldAlias);
                        showToast(getString(R.string.fail_save));
                    }
                });
            }
        });
        dialog.setTitle(getString(R.string.rename));
        dialog.setName(deviceBean.getAlias());
        dialog.show();
    }

    private void showUnbindAlert() {
        // The message reads as the unbind_2 text followed by the alias in single quotes.
        CommonDialog dialog = new CommonDialog(this, getString(R.string.unbind_2) + " '" + deviceBean.getAlias() + "'", "", new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (!confirm) {
                    return;
                }
                // The screen closes only after a successful delete; on failure it stays open with
                // a toast.
                DataBaseApi.deleteDeviceInfo(deviceBean, success -> {
                    if (success) {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.BIND_DEVICES_CHANGED_NOTI, null));
                        finish();
                    } else {
                        showToast(getString(R.string.fail_unbind));
                    }
                });
            }
        });
        dialog.setPositiveButton(getString(R.string.unbind_2));
        dialog.show();
    }
}
