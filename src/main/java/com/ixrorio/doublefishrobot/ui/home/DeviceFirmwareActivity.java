/*
 * Shows a device's current firmware version, read over Bluetooth, next to the newest version from
 * FirmwareService, and runs the firmware update. initData takes the DeviceBean cached by
 * makeIntent, and checkConnectState either reads the firmware at once or first connects Bluetooth
 * and then does the machine handshake. Each version read triggers a remote lookup, and
 * FirmwareInfoCallback fills firmwareInfoBean and may reveal the update button. The update runs as
 * a callback chain: a confirm dialog, setUpdattingAction, checkFirmwareFile, downloadFile if
 * needed, then sendFile and sendHashCode. resetAction ends the update on every failure or finish,
 * while isUpdatting blocks back navigation during it.
 */
package com.ixrorio.doublefishrobot.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.ui.home.bean.FirmwareInfoBean;
import com.ixrorio.doublefishrobot.ui.home.service.FirmwareService;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.ble.DFBleManager;
import com.ixrorio.doublefishrobot.utils.ble.DFS6ProtocolManager;
import com.ixrorio.doublefishrobot.utils.ble.DFS8ProtocolManager;
import com.ixrorio.doublefishrobot.utils.ble.bean.OnBleResponseHandler;
import com.ixrorio.doublefishrobot.utils.ble.bean.OnBleWriteFileProgressListner;
import com.ixrorio.doublefishrobot.widget.CommonDialog;
import com.ixrorio.doublefishrobot.widget.LoadingDialog;

import java.util.List;

public class DeviceFirmwareActivity extends BaseActivity {

    
    /**
     * Read from AppCacheUtil in initData. Its device type picks the protocol: 2 means the S6
     * manager and 1 the S8 manager, and several paths send any value other than 2 to S8.
     */
    private DeviceBean deviceBean;
    /**
     * Package-visible because FirmwareInfoCallback.onSuccess assigns it. checkFirmwareFile and
     * downloadFile later read its path, hash and size.
     */
    FirmwareInfoBean firmwareInfoBean;
    
    
    
    /**
     * These view fields are non-private so that DeviceFirmwareActivity_ViewBinding can assign them
     * and FirmwareInfoCallback can update the new-version row and the update button.
     */
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_logo) 
    ImageView imageView;
    
    @BindView(R.id.tv_cur_version) 
    TextView curVersionTv;
    @BindView(R.id.ll_new_version)
    LinearLayout newVersionLl;
    @BindView(R.id.tv_new_version)
    TextView newVersionTv;
    
    @BindView(R.id.tv_btn) 
    TextView appBtn;
    
    
    // 标记正在升级固件
    private boolean isUpdatting = false;
    /**
     * Created lazily by showLoadingDialog and reused for every checking, download and send
     * message.
     */
    private LoadingDialog loadingDialog;
    
    
    /**
     * The device travels through the AppCacheUtil singleton rather than intent extras. initData
     * reads it back, so the cache must be set before this activity starts, which this method does.
     */
    public static Intent makeIntent(Activity activity, DeviceBean data) {
        
        AppCacheUtil.getInstance().setIntentBean(data);
        
        Intent intent = new Intent(activity, DeviceFirmwareActivity.class);
        return intent;
    }
    
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_firmware;
    }
    
    @Override
    protected void onDestroy() {
        // Leaving the screen always drops the Bluetooth link. resetAction also clears
        // keep-screen-on and dismisses the loading dialog, even if an update is in progress.
        DFBleManager.getInstance().disConnect();
        
        resetAction();
        
        super.onDestroy();
    }


    @Override
    protected void initView() {
        
        titleTv.setText(R.string.firmware_version);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        
        deviceBean = AppCacheUtil.getInstance().getIntentBean();
        // Type 1 shows the S8 picture and type 2 the S6 picture. Any other value keeps the
        // layout's default image.
        if (deviceBean.getDeviceType() == 1) {
            imageView.setImageResource(R.mipmap.super8_2);
        } else if (deviceBean.getDeviceType() == 2) {
            imageView.setImageResource(R.mipmap.super6_2);
        }
        
        checkConnectState();
    }
    
    
    private void checkConnectState() {
        
        // When a link already exists, the handshake is skipped and the firmware is read directly.
        // Type 2 reads from S6, and every other type reads from S8.
        if (DFBleManager.getInstance().isDidConnectBlueTooth()) {
            
            if (deviceBean.getDeviceType() == 2) {
                getS6Firmware();
            } else {
                getS8Firmware();
            }
        } else {
            
            connectBle();
        }
        
        
    }
    
    private void connectBle() {
        
        // The listener is registered before connectBt so the connect result reaches it. A
        // successful link still needs connectMachine's protocol handshake before the firmware can
        // be queried.
        DFBleManager.getInstance().setOnBleManagerListner(new DFBleManager.OnBleManagerListner() {
            @Override
            public void onConnectBle(boolean isSuccess, DeviceBean data) {
                
                if (isSuccess) {
                    showToast(getString(R.string.success_ble));
                    connectMachine();
                } else {
                    showToast(getString(R.string.fail_ble));
                }
            }

            @Override
            public void onDisConnectBle() {

            }

            @Override
            public void onScanResult(List<DeviceBean> data) {

            }
        });
        
        DFBleManager.getInstance().connectBt(
                deviceBean.getTid(), deviceBean.getMac(), deviceBean.getName(), deviceBean.getDeviceType());

    }
    
    private void connectMachine() {
        
        if (deviceBean == null) {
            return;
        }
        
        // Only types 1 and 2 get a handshake, and each success reads the firmware of the same
        // model. Any other type stops here silently.
        if (deviceBean.getDeviceType() == 1) {

            DFS8ProtocolManager.getInstance().connectMachine(new OnBleResponseHandler() {
                @Override
                public boolean onResponse(boolean isSuccess, int blockId, Object data) {

                    if (isSuccess) {
                        getS8Firmware();
                    } else {
                        showToast(getString(R.string.fail_get_firmware_tips));
                    }
                    return false;
                }
            });

        } else if (deviceBean.getDeviceType() == 2) {

            DFS6ProtocolManager.getInstance().connectMachine(new OnBleResponseHandler() {
                @Override
                public boolean onResponse(boolean isSuccess, int blockId, Object data) {

                    if (isSuccess) {
                        getS6Firmware();
                    } else {
                        showToast(getString(R.string.fail_get_firmware_tips));
                    }
                    return false;
                }
            });

        }
    }
    
    /**
     * The response data is taken to be the version string. It is displayed, then compared with the
     * remote version for device type 1.
     */
    private void getS8Firmware() {

        DFS8ProtocolManager.getInstance().getFirmwareInfo(new OnBleResponseHandler() {
            @Override
            public boolean onResponse(boolean isSuccess, int blockId, Object data) {

                // unbind in the binding class sets curVersionTv to null, so this guard skips a
                // response that arrives after the views are released.
                if (curVersionTv != null) {
                    String version = (String) data;
                    curVersionTv.setText(version);

                    getRemoteFirmwareInfo(version, 1);
                }
                return false;
            }
        });
    }

    private void getS6Firmware() {

        DFS6ProtocolManager.getInstance().getFirmwareInfo(new OnBleResponseHandler() {
            @Override
            public boolean onResponse(boolean isSuccess, int blockId, Object data) {

                // Same null guard as the S8 path, which asks for the remote version with device
                // type 1; this one uses 2.
                if (curVersionTv != null) {
                    
                    String version = (String) data;
                    curVersionTv.setText(version);
                    
                    getRemoteFirmwareInfo(version, 2);
                }
                return false;
            }
        });
    }
    
    /**
     * The local version is handed to the callback, which compares it with the remote version once
     * the lookup returns.
     */
    private void getRemoteFirmwareInfo(String localVersion, int deviceType) {
        FirmwareService.getFirmwareVersion(this, deviceType, new FirmwareInfoCallback(this, localVersion));
    }
    
    
    @OnClick(R.id.ll_back)
    public void onBackBtnClick() {
        
        // While an update runs, both the back arrow and the system back key are ignored.
        if (isUpdatting) {
            return;
        }
        
        finish();
    }
    
    @Override
    public void onBackPressed() {
        
        if (isUpdatting) {
            return;
        }
        
        super.onBackPressed();
    }
    
    @OnClick(R.id.tv_btn)
    public void onVersionBtnClick() {
        
        
        String title = getString(R.string.update_firmware_tips_1);
        String msg = getString(R.string.update_firmware_tips_2);
        
        // The update chain starts from the dialog's confirm button. setUpdattingAction runs before
        // anything else, so back stays blocked and the screen stays on through check, download and
        // send.
        CommonDialog commonDialog = new CommonDialog(DeviceFirmwareActivity.this, title, msg, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (!confirm) {
                    return;
                }

                // 禁止屏幕锁定
                setUpdattingAction();
                
                // 检查固件是否存在
                checkFirmwareFile();
            }
        });
        commonDialog.show();
        
    }
    
    
    /**
     * Checks whether the firmware bin is already stored locally. If it exists, it is sent with the
     * hash the check reports. If not, it is downloaded from firmwareInfoBean's path to the
     * filePath the check returned, using the bean's hash.
     */
    private void checkFirmwareFile() {

        // 显示loading
        showLoadingDialog(getString(R.string.checking_firmware_tips));

        // 检查是否存在固件
        FirmwareService.checkBinIsExist(this, firmwareInfoBean, new FirmwareService.OnFirmwareBinExistCallback() {
            @Override
            public void onCalback(boolean isExist, String filePath, String hashCode) {

                if (isExist) {
                    sendFile(filePath, hashCode);
                } else {
                    downloadFile(firmwareInfoBean.getPath(), filePath, firmwareInfoBean.getHash());
                }
            }
        });
    }
    
    /**
     * Sends the bin as "update.bin". The hash is sent only after that write succeeds, and a failed
     * write ends the update. Each progress callback rewrites the same loading dialog with the new
     * percentage.
     */
    private void sendFile(String filePath, String hashCode) {

        showLoadingDialog(getString(R.string.updatting_firmware_progress) + " 0%");

        // Any type other than 2 uses the S8 manager here.
        if (deviceBean.getDeviceType() != 2) {
            DFS8ProtocolManager.getInstance().writeFile(0, "update.bin", filePath, new OnBleWriteFileProgressListner() {
                @Override
                public void onProgress(int progress) {

                    String msg = getString(R.string.updatting_firmware_progress) + " " + progress + "%";
                    showLoadingDialog(msg);
                }
            }, new OnBleResponseHandler() {
                @Override
                public boolean onResponse(boolean isSuccess, int blockId, Object data) {

                    if (isSuccess) {
                        sendHashCode(hashCode);
                    } else {
                        resetAction();
                        showToast(getString(R.string.fail_update_firmware_tips));
                    }
                    return false;
                }
            });
        } else {
            
            DFS6ProtocolManager.getInstance().writeFile(0, "update.bin", filePath, new OnBleWriteFileProgressListner() {
                @Override
                public void onProgress(int progress) {

                    String msg = getString(R.string.updatting_firmware_progress) + " " + progress + "%";
                    showLoadingDialog(msg);
                }
            }, new OnBleResponseHandler() {
                @Override
                public boolean onResponse(boolean isSuccess, int blockId, Object data) {

                    if (isSuccess) {
                        sendHashCode(hashCode);
                    } else {
                        resetAction();
                        showToast(getString(R.string.fail_update_firmware_tips));
                    }
                    return false;
                }
            });
            
        }
    }

    
    /**
     * Downloads the bin to filePath and then sends it. Every error path calls resetAction first,
     * so back navigation and screen timeout return before the message is shown.
     */
    private void downloadFile(String url, String filePath, String hashCode) {
        
        // 显示loading
        showLoadingDialog(getString(R.string.downloading_firmware_progress) + " " + 0 + "%");

        FirmwareService.downloadFile(this, url, filePath, hashCode, new FirmwareService.OnFirmwareDownloadCallback() {
            @Override
            public void onNetworkPermissionError() {

                resetAction();
                showNetworkPermissionAlert();
            }

            @Override
            public void onProgress(int progress) {

                // Progress is scaled against firmwareInfoBean.getSize() with integer math. For
                // example, progress 512000 of size 1024000 gives 51200000 / 1024000 = 50, shown as
                // "50%".
                int p = (progress * 100) / firmwareInfoBean.getSize();
                String msg = getString(R.string.downloading_firmware_progress) + " " + p + "%";
                showLoadingDialog(msg);
            }

            @Override
            public void onCalback(boolean isSuccess, String errorMsg) {

                if (isSuccess) {

                    sendFile(filePath, hashCode);
                } else {

                    resetAction();
                    showToast(errorMsg);
                }
            }
        });
    }
    
    
    /**
     * This is the last step of the chain: the hash is written as "hash.txt" after the bin.
     * resetAction runs first in the handler, so the update state ends whether the write succeeds
     * or fails.
     */
    private void sendHashCode(String hashCode) {
        
        OnBleResponseHandler handler = new OnBleResponseHandler() {
            @Override
            public boolean onResponse(boolean isSuccess, int blockId, Object data) {

                resetAction();

                if (isSuccess) {
                    showSendFinishAlert();
                } else {
                    resetAction();
                    showToast(getString(R.string.fial_send_verification_file_tips));
                }
                return false;
            }
        };
        if (deviceBean.getDeviceType() == 2) {
            DFS6ProtocolManager.getInstance().writeScript(0, "hash.txt", hashCode, handler);
        } else {
            DFS8ProtocolManager.getInstance().writeScript(0, "hash.txt", hashCode, handler);
        }
    }

    
    
    /**
     * Must run before the first step of the update. It blocks back navigation and keeps the screen
     * on until resetAction undoes both.
     */
    private void setUpdattingAction() {
        
        isUpdatting = true;
        keepBright(true);
    }
    
    private void resetAction() {

        isUpdatting = false;
        keepBright(false);
        hideLoadingDialog();
    }
    private void keepBright(boolean bright) {

        if (bright) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Updates the text in place and only calls show when the dialog is hidden, so frequent
     * progress calls never stack dialogs.
     */
    private void showLoadingDialog(String msg) {

        if (loadingDialog == null) loadingDialog = new LoadingDialog(DeviceFirmwareActivity.this);

        loadingDialog.setMsg(msg);

        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    private void hideLoadingDialog() {

        if (loadingDialog != null) loadingDialog.dismiss();
    }
    
    /**
     * A single-button notice with no close listener. Dismissing it does nothing further.
     */
    private void showSendFinishAlert() {

        String msg = getString(R.string.success_update_firmware_tips);
        
        CommonDialog commonDialog = new CommonDialog(DeviceFirmwareActivity.this, msg, null, null);
        commonDialog.setShowNegativeButton(false);
        commonDialog.show();
    }

    /**
     * Non-private so FirmwareInfoCallback can call it. It only shows the network error toast.
     */
    final void showNetworkPermissionAlert() {

        showToast(getString(R.string.network_error));
    }
    
    
}
