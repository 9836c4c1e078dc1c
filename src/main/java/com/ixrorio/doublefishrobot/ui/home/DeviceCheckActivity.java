/*
 * Screen for reading, adjusting and saving a ball machine's three offsets (elevation, landing
 * point, side spin) over Bluetooth. initData takes the DeviceBean cached by makeIntent. If a link
 * already exists it reads the offsets at once; otherwise it connects, handshakes with the machine
 * through the S8 or S6 protocol manager, and then reads them. The result is kept in offsetBean,
 * which the value, test and save handlers need, so taps do nothing until it arrives. Each arrow
 * tap changes one offset by stepSize, redraws the labels and sends all three values right away,
 * while Save asks the machine to keep them and Test sends a fixed command.
 */
package com.ixrorio.doublefishrobot.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.ble.DFBleManager;
import com.ixrorio.doublefishrobot.utils.ble.DFS6ProtocolManager;
import com.ixrorio.doublefishrobot.utils.ble.DFS8ProtocolManager;
import com.ixrorio.doublefishrobot.utils.ble.bean.BleOffsetBean;
import com.ixrorio.doublefishrobot.utils.ble.bean.OnBleResponseHandler;
import com.ixrorio.doublefishrobot.widget.LoadingDialog;

import java.util.List;

public class DeviceCheckActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_right)
    TextView rightTv;
    @BindView(R.id.tv_ver)
    TextView verTv;
    @BindView(R.id.tv_hor)
    TextView horTv;
    @BindView(R.id.tv_rotation)
    TextView rotationTv;

    private DeviceBean deviceBean;

    /**
     * Amount each arrow tap adds or subtracts; stays 1 unless initData finds device type 1, which
     * raises it to 10.
     */
    private int stepSize = 1;
    /**
     * Offsets last read from the machine and then edited locally; null until a read succeeds, and
     * the handlers and refreshView return early while it is null.
     */
    private BleOffsetBean offsetBean;
    /**
     * True only when a Bluetooth link already existed as the screen opened; onDestroy uses it to
     * keep that link and to disconnect in every other case.
     */
    private boolean didConnected = false;
    /**
     * Created lazily by showLoadingDialog and reused for both the connecting and the reading
     * message.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * The device is passed through AppCacheUtil rather than as an Intent extra, and initData reads
     * it back from the same cache, so the bean must be set there before the activity starts.
     */
    public static Intent makeIntent(Activity activity, DeviceBean deviceBean) {
        AppCacheUtil.getInstance().setIntentBean(deviceBean); // 缓存跳转数据
        return new Intent(activity, DeviceCheckActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leave a link that was already up before this screen opened; otherwise disconnect
        // whatever connectBle started, whether or not it succeeded.
        if (this.didConnected) {
            return;
        }
        DFBleManager.getInstance().disConnect();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_check;
    }

    @Override
    protected void initView() {
        this.titleTv.setText(R.string.init_check);

        // Resizes the right title-bar view to a 30 dp square holding the help icon; tapping it
        // opens DeviceCheckHelpActivity.
        ViewGroup.LayoutParams rightLp = this.rightTv.getLayoutParams();
        rightLp.width = dip2px(30);
        rightLp.height = dip2px(30);
        this.rightTv.setLayoutParams(rightLp);
        this.rightTv.setBackground(getResources().getDrawable(R.mipmap.bangzhu));
        this.rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCheckHelpActivty();
            }
        });
    }

    @Override
    protected void initData() {
        this.deviceBean = AppCacheUtil.getInstance().getIntentBean();
        // Device type 1 uses coarser steps, so one tap moves an offset by 10 instead of 1.
        if (this.deviceBean.getDeviceType() == 1) {
            this.stepSize = 10;
        }
        // Starts the connect-then-read chain whose end result is offsetBean.
        checkConnectState();
    }

    @Override
    protected void initListener() {
    }

    @OnClick(R.id.ll_back)
    public void onBackBtnClick() {
        finish();
    }

    @OnClick({R.id.fl_up, R.id.fl_down, R.id.fl_left, R.id.fl_right, R.id.iv_left, R.id.iv_right})
    public void onValueBtnClick(View view) {
        // Ignore taps until offsets have been read, since there is nothing to edit yet.
        if (this.offsetBean == null) {
            return;
        }
        // Up lowers the elevation offset and down raises it: with stepSize 10 and elevation 5, one
        // up tap gives -5. The left and right frames change the landing point; the two image views
        // change side spin.
        switch (view.getId()) {
            case R.id.fl_up:
                this.offsetBean.setElevationOffset(this.offsetBean.getElevationOffset()-this.stepSize);
                break;
            case R.id.fl_down:
                this.offsetBean.setElevationOffset(this.offsetBean.getElevationOffset()+this.stepSize);
                break;
            case R.id.fl_left:
                this.offsetBean.setLandingPointOffset(this.offsetBean.getLandingPointOffset()-this.stepSize);
                break;
            case R.id.fl_right:
                this.offsetBean.setLandingPointOffset(this.offsetBean.getLandingPointOffset()+this.stepSize);
                break;
            case R.id.iv_left:
                this.offsetBean.setSideSpinOffset(this.offsetBean.getSideSpinOffset()-this.stepSize);
                break;
            case R.id.iv_right:
                this.offsetBean.setSideSpinOffset(this.offsetBean.getSideSpinOffset()+this.stepSize);
                break;
        }
        // Redraws first, then pushes all three current values to the machine with no response
        // handler, so a failed send is not reported here; keeping the values is a separate Save
        // step.
        refreshView();
        setMachineOffset();
    }

    @OnClick({R.id.tv_test})
    public void onTestBtnClick(View view) {
        if (this.offsetBean == null) {
            return;
        }
        // The protocol type selects both the manager and its fixed command string; a device that
        // is neither S8 nor S6 gets nothing.
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS8()) {
            String cmd = "0,1,#0,20,#0,40,#0,25,#0,25,#0,24,#0,90,#\n";
            DFS8ProtocolManager.getInstance().testBall(cmd);
        } else if (DFBleManager.getInstance().curDeviceIsProtocolTypeS6()) {
            String cmd = "0,1,#0,40,#0,10,#0,20,#0,9,#0,17,#0,8,#\n";
            DFS6ProtocolManager.getInstance().testBall(cmd);
        }
    }

    @OnClick({R.id.tv_save})
    public void onSaveBtnClick(View view) {
        if (this.offsetBean == null) {
            return;
        }
        saveMachineOffset();
    }

    /**
     * 检查连接状态
     */
    private void checkConnectState() {
        // When already connected, mark it so onDestroy keeps the link and read the offsets
        // directly; otherwise show the connecting dialog and connect first.
        if (DFBleManager.getInstance().isDidConnectBlueTooth()) {
            this.didConnected = true;
            getMachineOffset();
        } else {
            showLoadingDialog(0);
            connectBle();
        }
    }

    /**
     * 连蓝牙
     */
    private void connectBle() {
        // Registers a listener on the shared manager. Only the connect result is used: success
        // continues to connectMachine, while failure shows a toast and leaves offsetBean null.
        DFBleManager.getInstance().setOnBleManagerListner(new DFBleManager.OnBleManagerListner() {
            @Override
            public void onScanResult(List<DeviceBean> deviceBeanList) {
            }

            @Override
            public void onConnectBle(boolean isConnectSuccess, DeviceBean deviceBean) {
                if (isConnectSuccess) {
                    showToast(getString(R.string.success_ble));
                    // 连接成功
                    connectMachine();
                } else {
                    // 连接失败
                    showToast(getString(R.string.fail_ble));
                }
            }

            @Override
            public void onDisConnectBle() {
            }
        });
        // Connects using the id, MAC, name and type of the cached device.
        DFBleManager.getInstance().connectBt(this.deviceBean.getTid(), this.deviceBean.getMac(), this.deviceBean.getName(), this.deviceBean.getDeviceType());
    }

    /**
     * 连接机器
     */
    private void connectMachine() {
        // Handshakes with the machine through the manager for its protocol; getMachineOffset runs
        // only on success, so offsets are read after the machine has accepted the connection.
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS8()) {
            DFS8ProtocolManager.getInstance().connectMachine(new OnBleResponseHandler() {
                @Override
                public boolean onResponse(boolean success, int code, Object object) {
                    if (success) {
                        getMachineOffset();
                    } else {
                        showToast(getString(R.string.fail_get_offset_tip));
                    }
                    return false;
                }
            });
        } else if (DFBleManager.getInstance().curDeviceIsProtocolTypeS6()) {
            DFS6ProtocolManager.getInstance().connectMachine(new OnBleResponseHandler() {
                @Override
                public boolean onResponse(boolean success, int code, Object object) {
                    if (success) {
                        getMachineOffset();
                    } else {
                        showToast(getString(R.string.fail_get_offset_tip));
                    }
                    return false;
                }
            });
        }

    }

    /**
     * 获取机器偏差值
     */
    private void getMachineOffset() {
        // Switches the dialog text to the reading message. The dialog closes on a successful read
        // or when the 5 s timer, posted when it was first shown, fires; a failed read only shows a
        // toast.
        showLoadingDialog(1);
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS8()) {
            showToast(getString(R.string.reading_offset_tips));
            DFS8ProtocolManager.getInstance().getMachineOffset(new OnBleResponseHandler() {
                @Override
                public boolean onResponse(boolean success, int code, Object object) {
                    if (success) {
                        showToast(getString(R.string.success_get_offset_tip));
                        // The response object is cast to BleOffsetBean; from here on the value,
                        // test and save buttons act.
                        offsetBean = (BleOffsetBean) object;
                        hideLoadingDialog();
                        refreshView();
                    } else {
                        showToast(getString(R.string.fail_get_offset_tip));
                    }
                    return false;
                }
            });
        } else if (DFBleManager.getInstance().curDeviceIsProtocolTypeS6()) {
            showToast(getString(R.string.reading_offset_tips));
            DFS6ProtocolManager.getInstance().getMachineOffset(new OnBleResponseHandler() {
                @Override
                public boolean onResponse(boolean success, int code, Object object) {
                    if (success) {
                        showToast(getString(R.string.success_get_offset_tip));
                        offsetBean = (BleOffsetBean) object;
                        hideLoadingDialog();
                        refreshView();
                    } else {
                        showToast(getString(R.string.fail_get_offset_tip));
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 刷新
     */
    private void refreshView() {
        // Each label is its localized prefix followed by the raw integer, for example the up/down
        // prefix then -5.
        if (this.offsetBean == null) {
            return;
        }
        try {
            this.verTv.setText(getString(R.string.up_down_) + this.offsetBean.getElevationOffset());
            this.horTv.setText(getString(R.string.left_right_) + this.offsetBean.getLandingPointOffset());
            this.rotationTv.setText(getString(R.string.sidespin_) + this.offsetBean.getSideSpinOffset());
        } catch (Exception e) {
            // Any exception while setting the text is printed and swallowed, so the screen keeps
            // running.
            e.printStackTrace();
        }

    }

    /**
     * 设置偏差值
     */
    private void setMachineOffset() {
        if (offsetBean == null) {
            return;
        }
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS8()) {
            // The argument order is landing point, elevation, side spin, which is not the order
            // the labels show.
            DFS8ProtocolManager.getInstance().setMachineOffset(this.offsetBean.getLandingPointOffset(), this.offsetBean.getElevationOffset(), this.offsetBean.getSideSpinOffset(), null);
        } else if (DFBleManager.getInstance().curDeviceIsProtocolTypeS6()) {
            DFS6ProtocolManager.getInstance().setMachineOffset(this.offsetBean.getLandingPointOffset(), this.offsetBean.getElevationOffset(), this.offsetBean.getSideSpinOffset(), null);
        }
    }

    /**
     * 保存偏差值
     */
    private void saveMachineOffset() {
        if (offsetBean == null) {
            return;
        }
        // No offsets are passed here, only the handler; values reach the machine only through
        // setMachineOffset on each tap, and the save result is shown as a toast.
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS8()) {
            DFS8ProtocolManager.getInstance().saveMachineOffset(new OnBleResponseHandler() {
                @Override
                public boolean onResponse(boolean success, int code, Object object) {
                    String msg = success ? getString(R.string.success_save) : getString(R.string.fail_save);
                    showToast(msg);
                    return false;
                }
            });
        } else if (DFBleManager.getInstance().curDeviceIsProtocolTypeS6()) {
            DFS6ProtocolManager.getInstance().saveMachineOffset(new OnBleResponseHandler() {
                @Override
                public boolean onResponse(boolean success, int code, Object object) {
                    String msg = success ? getString(R.string.success_save) : getString(R.string.fail_save);
                    showToast(msg);
                    return false;
                }
            });
        }
    }

    /**
     * Type 0 selects the connecting message and any other value the reading message; a call while
     * the dialog is already open only changes its text.
     */
    private void showLoadingDialog(int type) {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this);
        }
        if (type == 0) {
            this.loadingDialog.setMsg(getString(R.string.ble_connecting_tips));
        } else {
            this.loadingDialog.setMsg(getString(R.string.reading_offset_tips));
        }
        // Only a fresh show posts the 5 s auto-hide, so updating the text of an open dialog adds
        // no second timer.
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();

            hideLoadingDialogDelay();
        }
    }

    private void hideLoadingDialog() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    private void hideLoadingDialogDelay() {
        // The Handler is bound to the calling thread's looper and hides the dialog after 5000 ms,
        // whether or not a read has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        }, 5000);
    }

    private void toCheckHelpActivty() {
        Intent intent = new Intent(this, DeviceCheckHelpActivity.class);
        startActivity(intent);
    }

    /**
     * Converts dp to pixels by display density and rounds to the nearest pixel: 30 dp at density
     * 2.0 is 60 + 0.5 = 60.5, cast to 60; at density 1.5 it is 45 + 0.5, cast to 45.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
