/*
 * Lists nearby Bluetooth robots of one protocol type, lets the user bind an unbound robot to local
 * storage, and then offers to connect to it and open that robot's mode menu. Bound devices are
 * loaded once from the app cache and filtered by protocol type. Scan results arrive through the
 * BLE manager listener, which is registered in onResume and cleared in onPause. Each result set is
 * filtered against the bound list and rebuilt with it into one flat list of header and device rows
 * for the adapter. After a save succeeds, connectBle starts the Bluetooth link, onConnectBle
 * receives its result, and connectMachine asks the S8 or S6 protocol manager to finish before the
 * matching menu opens.
 */
package com.ixrorio.doublefishrobot.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.home.adapter.AddDeviceListAdapter;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.ui.home.s6.S6ModeMenuActivty;
import com.ixrorio.doublefishrobot.ui.home.s8.S8ModeMenuActivty;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.ble.DFBleManager;
import com.ixrorio.doublefishrobot.utils.ble.DFS6ProtocolManager;
import com.ixrorio.doublefishrobot.utils.ble.DFS8ProtocolManager;
import com.ixrorio.doublefishrobot.utils.ble.bean.OnBleResponseHandler;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.widget.CommonDialog;
import com.ixrorio.doublefishrobot.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定蓝牙设备
 */
public class DevicesBindBleActivity extends BaseActivity implements DFBleManager.OnBleManagerListner {

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.tv_right)
    TextView rightTV;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Read from the intent in initData, where 1 gives the super-8 title, 2 gives the super-6 title
     * and any other value leaves the title empty. It is also the key that both bound and scanned
     * devices are filtered by.
     */
    private int protocolType = 0;
    private AddDeviceListAdapter adapter;
    /**
     * Scanned devices of this protocol that are not already bound. Each scan result replaces the
     * whole list, and binding a device removes that device from it.
     */
    private List<DeviceBean> searchList = new ArrayList<>();
    /**
     * Bound devices of this protocol, taken from the cache at start; devices bound on this screen
     * are inserted at index 0.
     */
    private List<DeviceBean> bindList = new ArrayList<>();
    /**
     * The same list object is handed to the adapter in initView, so generateShowList rebuilds it
     * in place instead of replacing it.
     */
    private List<AddDeviceListAdapter.BleDeviceEntity> showList = new ArrayList<>();
    /**
     * Created on first use by showLoadingDialog and reused after that.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * The extra key must match the one read in initData; a missing extra falls back to 0.
     */
    public static Intent makeIntent(Context context, int protocolType) {
        Intent intent = new Intent(context, DevicesBindBleActivity.class);
        intent.putExtra("protocolType", protocolType);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_bind_ble;
    }

    @Override
    protected void initView() {
        adapter = new AddDeviceListAdapter(this, showList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes showList directly because the adapter was built over that
                // same list.
                AddDeviceListAdapter.BleDeviceEntity item = showList.get(position);
                if (item.isHeader() || item.isBind()) {
                    return;
                }

                // Position 1 is always the first row after the unbound header, and a null device
                // there can only be the placeholder that generateShowList adds when nothing was
                // found, so a tap offers a rescan instead of a bind.
                if (position == 1 && item.getDeviceBean() == null) {
                    showEmptyAlert();
                    return;
                }
                bindItem(item.getDeviceBean());
            }
        });
    }

    @Override
    protected void initListener() {
        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScanBle();
            }
        });

        rightTV.setBackground(getResources().getDrawable(R.mipmap.icon_refresh_2));
    }

    @Override
    protected void initData() {
        protocolType = getIntent().getIntExtra("protocolType", 0);
        String title = "";
        if (protocolType == 1) {
            title = this.getString(R.string.super_8_robot);
        } else if (protocolType == 2) {
            title = this.getString(R.string.super_6_robot);
        }
        titleTV.setText(title);
        // Loads the bound list before the first render, so bound devices show before any scan
        // result arrives.
        filterDeviceWithType();
        generateShowList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scan and connect callbacks reach this screen only while it is in the foreground; onPause
        // stops the scan and removes the listener.
        DFBleManager.getInstance().setOnBleManagerListner(this);
        startScanBle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopScan();
        DFBleManager.getInstance().setOnBleManagerListner(null);
    }

    private void startScanBle() {
        // When scanning is not possible, nothing starts and no stop timer is posted.
        if (!DFBleManager.getInstance().canScan()) {
            return;
        }

        DFBleManager.getInstance().startBleScan();
        //10秒后停止扫描
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScan();
            }
        }, 10000);
    }

    private void stopScan() {
        DFBleManager.getInstance().stopBleScan();
    }

    @OnClick(R.id.ll_back)
    public void onBackClick() {
        finish();
    }

    //增加绑定设备
    private void bindItem(DeviceBean bindBean) {
        // The save is asynchronous. Only a successful callback moves the device into the bound
        // list, redraws the rows, notifies other screens through EventBus and offers to connect.
        DataBaseApi.saveDeviceInfo(bindBean, new DataBaseApi.OnDatabaseCommonListner() {
            @Override
            public void onCallback(boolean success) {
                if (success) {
                    // bindBean is the instance taken from searchList through showList, so remove
                    // finds that very element.
                    searchList.remove(bindBean);
                    bindList.add(0, bindBean);
                    generateShowList();
                    //去更新绑定的设备列表
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.BIND_DEVICES_CHANGED_NOTI, null));
                    showBindResultAlert(bindBean);
                } else {
                    showToast(getString(R.string.fail_added));
                }
            }
        });
    }

    //添加成功弹框
    private void showBindResultAlert(DeviceBean bindResultDeviceBean) {
        String title = this.getString(R.string.success_added);
        String message = this.getString(R.string.connect_serve_alert);
        //一键连接
        CommonDialog dialog = new CommonDialog(this,
                title,
                message,
                new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            connectBle(bindResultDeviceBean);
                        }
                    }
                });
        dialog.setNegativeButton(this.getString(R.string.cancel));
        dialog.setPositiveButton(this.getString(R.string.connect));
        dialog.show();
    }

    /**
     * Shown when the placeholder row is tapped; confirming starts a new scan through the same
     * canScan guard.
     */
    private void showEmptyAlert() {
        String title = this.getString(R.string.no_ble_tips);
        String message = this.getString(R.string.ble_help_tips);
        CommonDialog dialog = new CommonDialog(this,
                title,
                message,
                new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            startScanBle();
                        }
                    }
                });
        dialog.setNegativeButton(this.getString(R.string.cancel));
        dialog.setPositiveButton(this.getString(R.string.refresh));
        dialog.show();
    }

    private void connectBle(DeviceBean bindResultDeviceBean) {
        // connectBt only starts the link; its outcome comes back through onConnectBle. The loading
        // dialog is closed by the 5-second timer that showLoadingDialog starts.
        showLoadingDialog();
        DFBleManager.getInstance().connectBt(
                bindResultDeviceBean.getTid(),
                bindResultDeviceBean.getMac(),
                bindResultDeviceBean.getName(),
                bindResultDeviceBean.getDeviceType());
    }

    private void connectMachine() {
        // Chooses the protocol manager from the type of the currently connected device; if that
        // type is neither S8 nor S6, nothing happens.
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS8()) {
            DFS8ProtocolManager.getInstance().connectMachine(new OnBleResponseHandler() {
                @Override
                public boolean onResponse(boolean info, int resultCode, Object data) {
                    if (info) {
                        toS8ModeMenu();
                    } else {
                        showToast(DevicesBindBleActivity.this.getString(R.string.fail_machine_id));
                    }
                    return false;
                }
            });
        } else if (DFBleManager.getInstance().curDeviceIsProtocolTypeS6()) {
            DFS6ProtocolManager.getInstance().connectMachine(new OnBleResponseHandler() {
                @Override
                public boolean onResponse(boolean info, int resultCode, Object data) {
                    if (info) {
                        toS6ModeMenu();
                    } else {
                        showToast(DevicesBindBleActivity.this.getString(R.string.fail_machine_id));
                    }
                    return false;
                }
            });
        }
    }

    private void showLoadingDialog() {
        // The delayed hide is posted only when the dialog was not already visible, so repeated
        // calls while it shows do not stack timers.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMsg(this.getString(R.string.ble_connecting_tips));
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            hideLoadingDialogDelay();
        }
    }

    private void hideLoadingDialog() {
        // A timer that fires after the dialog is already gone does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void hideLoadingDialogDelay() {
        //5秒后隐藏加载框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        }, 5000);
    }

    private void toS8ModeMenu() {
        startActivity(new Intent(this, S8ModeMenuActivty.class));
    }

    private void toS6ModeMenu() {
        startActivity(new Intent(this, S6ModeMenuActivty.class));
    }

    @Override
    public void onScanResult(List<DeviceBean> searchList) {
        // Called by the BLE manager with the full list found so far; filtering replaces searchList
        // before the rows are rebuilt.
        filterDevice(searchList);
        generateShowList();
    }

    // 蓝牙连接返回
    @Override
    public void onConnectBle(boolean info, DeviceBean bindResultDeviceBean) {
        // A Bluetooth link alone does not open a menu; the machine handshake in connectMachine
        // must succeed first.
        if (info) {
            showToast(this.getString(R.string.success_ble));
            connectMachine();
        } else {
            showToast(this.getString(R.string.fail_ble));
        }
    }

    // 蓝牙断开返回
    @Override
    public void onDisConnectBle() {
        // Disconnects need no handling on this screen.
        return;
    }


    /**
     * 过滤数据
     *
     * @param searchList
     */
    private void filterDevice(List<DeviceBean> searchList) {
        // Keeps only devices of this screen's protocol that are not already bound. For example,
        // with protocolType 1 and a scan of A(type 1), B(type 2) and C(type 1, bound), searchList
        // becomes [A].
        List<DeviceBean> tempList = new ArrayList<>();
        for (DeviceBean model : searchList) {
            if (model.getProtocolType() == protocolType
                    && !isContain(model)) {
                tempList.add(model);
            }
        }
        this.searchList.clear();
        this.searchList.addAll(tempList);
    }

    private boolean isContain(DeviceBean model) {
        if (bindList.size() == 0) {
            return false;
        }
        for (DeviceBean searchModel : bindList) {
            // Matching uses isSameDevice, not object identity, because scan results are fresh
            // objects.
            if (searchModel.isSameDevice(model)) {
                return true;
            }
        }

        return false;
    }

    private void filterDeviceWithType() {
        // A null or empty cache leaves bindList empty.
        List<DeviceBean> allList = AppCacheUtil.getInstance().getBindList();
        if (allList == null || allList.size() == 0) {
            return;
        }
        for (DeviceBean model : allList) {
            if (model.getProtocolType() == protocolType) {
                bindList.add(model);
            }
        }
    }

    /**
     * Builds the unbound header, then either one row per scanned device or a single null-device
     * placeholder, then the bound header and bound rows only if any exist. For example, 2 found
     * and 1 bound gives 5 rows; nothing found and nothing bound gives the header plus the
     * placeholder at position 1, as the click handler expects.
     */
    private void generateShowList() {
        showList.clear();
        AddDeviceListAdapter.BleDeviceEntity headerEntity = new AddDeviceListAdapter.BleDeviceEntity(true);
        headerEntity.setTitle(this.getString(R.string.unbind_device));
        headerEntity.setBind(false);
        showList.add(headerEntity);
        if (searchList.size() > 0) {
            for (DeviceBean model : searchList) {
                AddDeviceListAdapter.BleDeviceEntity entity = new AddDeviceListAdapter.BleDeviceEntity(false);
                entity.setDeviceBean(model);
                entity.setBind(false);
                showList.add(entity);
            }
        } else {
            // 设置一个空的 model,用于占位显示空信号
            AddDeviceListAdapter.BleDeviceEntity entity = new AddDeviceListAdapter.BleDeviceEntity(false);
            entity.setDeviceBean(null);
            entity.setBind(false);
            showList.add(entity);
        }

        if (bindList.size() > 0) {
            AddDeviceListAdapter.BleDeviceEntity headerEntity2 = new AddDeviceListAdapter.BleDeviceEntity(true);
            headerEntity2.setTitle(this.getString(R.string.bond_device));
            headerEntity2.setBind(true);
            showList.add(headerEntity2);
            for (DeviceBean model : bindList) {
                AddDeviceListAdapter.BleDeviceEntity entity = new AddDeviceListAdapter.BleDeviceEntity(false);
                entity.setDeviceBean(model);
                entity.setBind(true);
                showList.add(entity);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
