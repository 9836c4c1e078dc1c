/*
 * Lists Wi-Fi robots of one device type found through SocketManager, lets the user bind one to
 * local storage, and then offers to connect to it and open the mode menu. Bound devices come from
 * the app cache, filtered by device type. Scan results are added to searchList only when no device
 * with the same name is already searched or bound. Both lists are rendered as header, device and
 * placeholder rows for the adapter. A successful save moves the device to the bound list, posts a
 * change event and offers to connect; a successful connect stores the type in the cache and opens
 * the S5 mode menu.
 */
package com.ixrorio.doublefishrobot.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.util.Log;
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
import com.ixrorio.doublefishrobot.ui.home.s5.S5ModeMenuActivity;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.ToastUtil;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.utils.socket.SocketManager;
import com.ixrorio.doublefishrobot.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定wifi设备 S3,S5
 */
public class DevicesBindWifiActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.tv_right)
    TextView rightTV;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * 3 gives the super-5 title and 4 gives the super-3 title. Any other value shows an
     * unknown-device toast and ends initData before any list is built or scan is started.
     */
    private int deviceType = 0;
    private AddDeviceListAdapter adapter;
    /**
     * Filled over scan callbacks and cleared only at the start of getWifiList, so results from one
     * scan accumulate.
     */
    private List<DeviceBean> searchList = new ArrayList<>();
    private List<DeviceBean> bindList = new ArrayList<>();
    private List<AddDeviceListAdapter.BleDeviceEntity> showList = new ArrayList<>();

    public static Intent makeIntent(Context context, int deviceType) {
        Intent intent = new Intent(context, DevicesBindWifiActivity.class);
        intent.putExtra("deviceType", deviceType);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_bind_wifi;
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

                // A null device at position 1 is the placeholder that appears when nothing was
                // found, so a tap offers a rescan.
                if (position == 1 && item.getDeviceBean() == null) {
                    showEmptyAlert();
                    return;
                }
                saveDevice(item.getDeviceBean());
            }
        });
    }

    @Override
    protected void initListener() {
        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWifiList();
            }
        });

        rightTV.setBackground(getResources().getDrawable(R.mipmap.icon_refresh_2));
    }

    @Override
    protected void initData() {
        deviceType = getIntent().getIntExtra("deviceType", 0);
        if (deviceType == 3) {
            titleTV.setText(R.string.super_5_robot);
        } else if (deviceType == 4) {
            titleTV.setText(R.string.super_3_robot);
        } else {
            this.showToast(this.getString(R.string.unknown_device));
            return;
        }
        filterDeviceWithType(deviceType);
        generateShowList();

        // Scans once on creation; after that only the refresh button or the empty-list dialog
        // scans again.
        getWifiList();
    }

    @OnClick(R.id.ll_back)
    public void onBackClick() {
        finish();
    }

    /**
     * 保存设备
     *
     * @param deviceBean device
     */
    private void saveDevice(final DeviceBean deviceBean) {
        // On failure the callback returns without any message, and both lists stay unchanged.
        DataBaseApi.saveDeviceInfo(deviceBean, new DataBaseApi.OnDatabaseCommonListner() {
            @Override
            public void onCallback(boolean success) {
                if (!success) {
                    return;
                }
                showToast(DevicesBindWifiActivity.this.getString(R.string.success_added));
                //隐藏已经添加的
                searchList.remove(deviceBean);
                bindList.add(0, deviceBean);
                generateShowList();
                //去更新绑定的设备列表
                EventBus.getDefault().post(new MessageEvent(MessageEvent.BIND_DEVICES_CHANGED_NOTI, null));
                showBindResultAlert(deviceBean);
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
                        // Only the confirm button connects; cancel just closes the dialog with the
                        // device still bound.
                        if (confirm) {
                            connectWifiDevice(bindResultDeviceBean);
                        }
                    }
                });
        dialog.setNegativeButton(this.getString(R.string.cancel));
        dialog.setPositiveButton(this.getString(R.string.connect));
        dialog.show();
    }

    private void showEmptyAlert() {
        String title = this.getString(R.string.no_wifi_tips);
        String message = this.getString(R.string.wifi_help_tips);
        CommonDialog dialog = new CommonDialog(this,
                title,
                message,
                new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            getWifiList();
                        }
                    }
                });
        dialog.setNegativeButton(this.getString(R.string.cancel));
        dialog.setPositiveButton(this.getString(R.string.refresh));
        dialog.show();
    }

    private void disConnect() {
        SocketManager.getInstance().disConnectSocket();
    }

    /**
     * 主动获取wifi设备列表
     */
    private void getWifiList() {
        // The scan needs Wi-Fi on and the GPS provider enabled; if either is off, a toast is shown
        // and searchList keeps its old contents. A device with only network location counts as
        // off.
        if (!SocketManager.getInstance().isWifiEnabled()) {
            ToastUtil.showToast(this, this.getString(R.string.please_open_wlan));
            return;
        }

        // 检查定位服务是否开启
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!ok) {
            ToastUtil.showToast(this, this.getString(R.string.require_location_tips));
            return;
        }

        // Cleared before scanning so the results rebuild the list, but the rows are only redrawn
        // when a callback arrives.
        searchList.clear();
        SocketManager.getInstance().scanWifi(this.deviceType, new SocketManager.OnScanWifiCallback() {
            @Override
            public void onScanResults(boolean info, List<DeviceBean> deviceBeanList) {
                // A failed scan returns before any redraw, so the screen stays as it was.
                if (!info) {
                    return;
                }
                filterDeviceBeanList(deviceBeanList);
            }
        });
    }


    // 更新设备列表
    private void filterDeviceBeanList(List<DeviceBean> deviceList) {
        // An empty result still redraws; after the clear in getWifiList, this shows the
        // placeholder row.
        if (deviceList == null || deviceList.size() == 0) {
            generateShowList();
            return;
        }
        DeviceBean didShowBean;
        for (DeviceBean newItem : deviceList) {
            // 没有展示的话就取出展示
            didShowBean = beanDidShow(newItem);
            if (didShowBean != null) {
                searchList.add(didShowBean);
            }
        }
        generateShowList();
        adapter.notifyDataSetChanged();
    }

    // 判断是否已展示
    private DeviceBean beanDidShow(DeviceBean device) {
        if (!searchList.isEmpty()) {
            for (DeviceBean bindItem : searchList) {
                // 设备名称一致就判定为已显示
                if (bindItem.getName().equals(device.getName())) {
                    return null;
                }
            }
        }

        if (!bindList.isEmpty()) {
            for (DeviceBean bindItem : bindList) {
                // 设备名称一致就判定为已显示
                if (bindItem.getName().equals(device.getName())) {
                    return null;
                }
            }
        }
        return device;
    }

    private void filterDeviceWithType(int deviceType) {
        // Filters by device type, not protocol type as the Bluetooth screen does.
        List<DeviceBean> allList = AppCacheUtil.getInstance().getBindList();
        if (allList == null || allList.size() == 0) {
            return;
        }
        for (DeviceBean model : allList) {
            if (model.getDeviceType() == deviceType) {
                bindList.add(model);
            }
        }
    }

    /**
     * Builds the unbound header, then either the scanned rows or one null-device placeholder, then
     * the bound header and rows only when bindList is not empty; the placeholder always lands at
     * position 1.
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

    private void connectWifiDevice(final DeviceBean deviceBean) {
        // Checks Wi-Fi again because it may have been turned off between the scan and the connect.
        if (!SocketManager.getInstance().isWifiEnabled()) {
            ToastUtil.showToast(this, this.getString(R.string.please_open_wlan));
            return;
        }

        SocketManager.getInstance().connectDevice(deviceBean, new SocketManager.OnDeviceConnectListner() {
            @Override
            public void willConnectSocket() {
            }

            @Override
            public void onConnect(boolean info, String msg) {
                if (info) {
                    // The type is cached before navigation because the same S5 menu screen is
                    // opened for both type 3 and type 4.
                    AppCacheUtil.getInstance().setS3Ors5Type(deviceType);
                    toModeMenuActivity();
                } else {
                    ToastUtil.showToast(DevicesBindWifiActivity.this, msg);
                }
                Log.i("connectWifiDevice", "" + info);
            }
        });
    }

    private void toModeMenuActivity() {
        startActivity(new Intent(this, S5ModeMenuActivity.class));
    }
}
