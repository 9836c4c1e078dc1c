/*
 * Wraps the FastBle library to find, connect to and talk with the robot over Bluetooth LE through
 * one shared instance. A scan fills a list of devices whose names contain one of two prefixes and
 * passes that list to the listener. A connect call then searches the discovered GATT services for
 * one of two known UUID sets, stores the device and the chosen UUIDs, and subscribes to the read
 * characteristic. Incoming notifications go to the S8 or S6 protocol manager, chosen by the
 * current device's protocol type, and postData writes outgoing bytes to the write characteristic.
 * Connection changes are reported through the listener, EventBus messages and the
 * didConnectBlueTooth flag, and init must run before any method that shows a toast.
 */
package com.ixrorio.doublefishrobot.utils.ble;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DFBleManager {

    private volatile static DFBleManager instance;

    private DFBleManager() {}

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the second null check inside the lock stops two threads that both saw null
     * from each creating one.
     */
    public static DFBleManager getInstance() {
        if (instance == null) {
            synchronized (DFBleManager.class) {
                if (instance == null) {
                    instance = new DFBleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set only by init and used for every toast and string lookup, so methods that show a toast
     * fail with a null context if they are called before init.
     */
    private Context context;
    private boolean didInitDFBleManager = false;

    /**
     * Only the first call has any effect; later calls return at once, so a different context
     * passed later is ignored. It enables library logging, three reconnect attempts, and a scan
     * rule that ends each scan after 10000 ms, after which the library finishes the scan and
     * onScanFinished clears isScanning.
     */
    public void init(Application application, Context context) {
        if (didInitDFBleManager) {
            return;
        }
        this.context = context;
        didInitDFBleManager = true;
        BleManager.getInstance().init(application);
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(3);
        // Both protocol managers get the same context, since either one may be used depending on
        // which device connects.
        DFS8ProtocolManager.getInstance().initContext(context);
        DFS6ProtocolManager.getInstance().initContext(context);
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(10000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Each service, read and write UUID set below belongs together, and onConnectSuccess picks the
     * whole set by the service UUID it finds. The text must stay lowercase to match what
     * UUID.toString returns.
     */
    private static String UUID_SERVER_1 = "d973f2e0-b19e-11e2-9e96-080020f29a66";
    private static String UUID_CHARREAD_1 = "d973f2e1-b19e-11e2-9e96-9e08000c9a66";
    private static String UUID_CHARWRITE_1 = "d973f2e2-b19e-11e2-9e96-0800200c9a66";

    private static String UUID_SERVER_2 = "9ecadc24-0ee5-a9e0-93f3-a3b50100406e";
    private static String UUID_CHARREAD_2 = "9ecadc24-0ee5-a9e0-93f3-a3b50300406e";
    private static String UUID_CHARWRITE_2 = "9ecadc24-0ee5-a9e0-93f3-a3b50200406e";

    /**
     * Holds the UUID set chosen for the current link; postData and notifyBle treat a null uUidBean
     * as meaning there is no usable link.
     */
    private static class BleUUidBean {
        private String service;
        private String read;
        private String write;

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public String getRead() {
            return read;
        }

        public void setRead(String read) {
            this.read = read;
        }

        public String getWrite() {
            return write;
        }

        public void setWrite(String write) {
            this.write = write;
        }
    }

    /**
     * The last device that connected successfully. It is not cleared on disconnect, so
     * isConnectToLastDevice and the protocol-type checks still see it afterward.
     */
    private DeviceBean deviceBean;
    private BleUUidBean uUidBean;

    public DeviceBean getBleDeviceBean() {
        return deviceBean;
    }

    public interface OnBleManagerListner {
        void onScanResult(List<DeviceBean> deviceBeanList);
        void onDisConnectBle();
        void onConnectBle(boolean didConnect, DeviceBean bleDevice);
    }

    private OnBleManagerListner onBleManagerListner;

    public void setOnBleManagerListner(OnBleManagerListner onBleManagerListner) {
        this.onBleManagerListner = onBleManagerListner;
    }

    /**
     * Returns false when no device has ever connected; otherwise the device's own type decides.
     * This check routes unpacking and the disconnect command to the S8 manager.
     */
    public boolean curDeviceIsProtocolTypeS8() {
        if (deviceBean == null) {
            return false;
        }
        return deviceBean.isProtocolTypeS8();
    }

    public boolean curDeviceIsProtocolTypeS6() {
        if (deviceBean == null) {
            return false;
        }
        return deviceBean.isProtocolTypeS6();
    }

    /**
     * The same list object is passed to every onScanResult call and is cleared at each scan start,
     * so a listener that keeps the reference sees it change.
     */
    private List<DeviceBean> deviceBeanList = new ArrayList<>();
    private boolean isScanning = false;

    /**
     * Checks in this order and shows a toast for the first failure: Bluetooth off, GPS location
     * provider off, or a scan already running. It only answers whether a scan may start;
     * startBleScan itself checks Bluetooth and the running flag but not location.
     */
    public boolean canScan() {
        if (!BleManager.getInstance().isBlueEnable()) {
            ToastUtil.showToast(context, context.getString(R.string.no_open_ble));
            return false;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ToastUtil.showToast(context, context.getString(R.string.ble_loction_alert));
            return false;
        }
        if (isScanning) {
            ToastUtil.showToast(context, context.getString(R.string.searching_ble_tips));
            return false;
        }
        return true;
    }

    public void startBleScan() {
        if (!BleManager.getInstance().isBlueEnable()) {
            ToastUtil.showToast(context, context.getString(R.string.no_open_ble));
            return;
        }
        if (isScanning) {
            return;
        }
        // Set before the scan call so that a second call made before onScanStarted still returns
        // early; onScanFinished or stopBleScan clears it.
        isScanning = true;
        BleManager.getInstance().scan(new BleScanCallback() {

            @Override
            public void onScanStarted(boolean success) {
                Log.i("onScanStarted", "onScanStarted");
                deviceBeanList.clear();
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                String name = bleDevice.getName();
                // Names under 7 characters are dropped. The prefix test uses contains, not
                // startsWith, so "DF-S6-A" (7 characters) passes while a bare "DF-S6-" (6) does
                // not, and a prefix may sit anywhere in the name.
                if (name == null || name.length() < 7) {
                    return;
                }
                DeviceBean deviceBean = null;
                // The X8 prefix maps to device type 1 and the S6 prefix to type 2; any other name
                // gives no bean and is skipped. No check is made here for a MAC that is already in
                // the list.
                if (name.contains("DF-X8-")) {
                    deviceBean = new DeviceBean();
                    deviceBean.setName(name);
                    deviceBean.setMac(bleDevice.getMac());
                    deviceBean.setDeviceType(1);
                    deviceBean.setBleDevice(bleDevice);
                } else if (name.contains("DF-S6-")) {
                    deviceBean = new DeviceBean();
                    deviceBean.setName(name);
                    deviceBean.setMac(bleDevice.getMac());
                    deviceBean.setDeviceType(2);
                    deviceBean.setBleDevice(bleDevice);
                }
                if (deviceBean == null) {
                    return;
                }
                deviceBeanList.add(deviceBean);
                // The listener is called after each accepted device with the whole list so far,
                // not just the new entry.
                if (onBleManagerListner != null) {
                    onBleManagerListner.onScanResult(deviceBeanList);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                Log.i("onScanFinished", "onScanFinished");
                isScanning = false;
            }
        });
    }

    /**
     * Returns early when no scan is running, so cancelScan is only called while isScanning is
     * true.
     */
    public void stopBleScan() {
        if (!isScanning) {
            return;
        }
        isScanning = false;
        BleManager.getInstance().cancelScan();
    }

    /**
     * Needs deviceBean set before uUidBean, which both connect paths do. The listener learns of a
     * connection only here: onConnectBle(true) fires once the notify subscription succeeds, not
     * when the GATT link opens. A failed subscription reports false even though the link and
     * didConnectBlueTooth stay up.
     */
    private void notifyBle() {
        if (uUidBean == null) {
            return;
        }
        BleManager.getInstance().notify(
                deviceBean.getBleDevice(),
                uUidBean.getService(),
                uUidBean.getRead(),
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        Log.i("onNotifySuccess ", "onNotifySuccess");
                        if (onBleManagerListner != null) {
                            onBleManagerListner.onConnectBle(true, deviceBean);
                        }
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Log.i("onNotifyFailure ", exception.getDescription());
                        if (onBleManagerListner != null) {
                            onBleManagerListner.onConnectBle(false, deviceBean);
                        }
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        Log.i("onCharacteristicChanged", "");
                        // Each notification is passed whole to one manager, chosen by the current
                        // device's type; if neither type matches, the bytes are dropped.
                        if (curDeviceIsProtocolTypeS8()) {
                            DFS8ProtocolManager.getInstance().unpack(data);
                        } else if (curDeviceIsProtocolTypeS6()) {
                            DFS6ProtocolManager.getInstance().unpack(data);
                        }
                    }
                });
    }

    /**
     * Connects to a device taken from a scan result; unlike the MAC overload, it does not first
     * check that Bluetooth is on.
     */
    public void connectBt(DeviceBean deviceBean) {
        BleManager.getInstance().connect (deviceBean.getBleDevice(), new BleGattCallback() {

            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.i("onConnectFail", exception.getDescription());
                ToastUtil.showToast(context, context.getString(R.string.fail_ble));
                // A failure resets the link state, clears the remote-sync flag in the cache and
                // posts BLE_CONNECT_STATE_OTHER, then tells the listener with a null device.
                // deviceBean keeps whatever device was stored before.
                didConnectBlueTooth = false;
                uUidBean = null;
                AppCacheUtil.getInstance().setSynchronizedForRemote(false);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.BLE_CONNECT_STATE_OTHER, null));
                if (onBleManagerListner != null) {
                    onBleManagerListner.onConnectBle(false, null);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.i("onConnectSuccess", "onConnectSuccess");
                String service = null;
                String read = null;
                String write = null;
                List<BluetoothGattService> gattServices = gatt.getServices();
                // Services are checked in discovery order, and the first one matching either known
                // UUID wins, bringing its own read and write UUIDs.
                for (BluetoothGattService gattService : gattServices) {
                    String uuid = gattService.getUuid().toString();
                    if (uuid.equals(UUID_SERVER_1)) {
                        service = UUID_SERVER_1;
                        read = UUID_CHARREAD_1;
                        write = UUID_CHARWRITE_1;
                        break;
                    } else if (uuid.equals(UUID_SERVER_2)) {
                        service = UUID_SERVER_2;
                        read = UUID_CHARREAD_2;
                        write = UUID_CHARWRITE_2;
                        break;
                    }
                }
                // Neither known service was found. The link is closed and uUidBean is not set,
                // so postData and notifyBle do nothing.
                if (service == null) {
                    BleManager.getInstance().disconnect(bleDevice);
                    ToastUtil.showToast(context, context.getString(R.string.fail_ble_characteristic));
                    if (onBleManagerListner != null) {
                        onBleManagerListner.onConnectBle(false, null);
                    }
                    return;
                }
                // The success toast, the flag and the BLE_CONNECT_STATE_SUCCESS event come before
                // the notify subscription, so they can report success even when notifyBle later
                // reports failure to the listener.
                ToastUtil.showToast(context, context.getString(R.string.success_ble));
                didConnectBlueTooth = true;
                EventBus.getDefault().post(new MessageEvent(MessageEvent.BLE_CONNECT_STATE_SUCCESS, null));
                // The device stored is the one passed to connectBt, captured by this callback.
                DFBleManager.this.deviceBean = deviceBean;
                DFBleManager.this.uUidBean = new BleUUidBean();
                DFBleManager.this.uUidBean.setService(service);
                DFBleManager.this.uUidBean.setWrite(write);
                DFBleManager.this.uUidBean.setRead(read);
                notifyBle();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                Log.i("onDisConnected", "");
                // Performs the same reset as a failed connect, but the listener gets
                // onDisConnectBle instead of onConnectBle(false).
                didConnectBlueTooth = false;
                uUidBean = null;
                AppCacheUtil.getInstance().setSynchronizedForRemote(false);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.BLE_CONNECT_STATE_OTHER, null));
                if (onBleManagerListner != null) {
                    onBleManagerListner.onDisConnectBle();
                }
            }
        });
    }

    /**
     * Connects by MAC address without a prior scan result. The DeviceBean is built only after a
     * known service is found, from the given tid, name and type and the MAC the library reports.
     */
    public void connectBt(int tid, String mac, String name, int deviceType) {
        if (!BleManager.getInstance().isBlueEnable()) {
            ToastUtil.showToast(context, context.getString(R.string.no_open_ble));
            return;
        }

        BleManager.getInstance().connect (mac, new BleGattCallback() {

            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.i("onConnectFail", exception.getDescription());
                ToastUtil.showToast(context, context.getString(R.string.fail_ble));
                didConnectBlueTooth = false;
                uUidBean = null;
                AppCacheUtil.getInstance().setSynchronizedForRemote(false);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.BLE_CONNECT_STATE_OTHER, null));
                if (onBleManagerListner != null) {
                    onBleManagerListner.onConnectBle(false, null);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.i("onConnectSuccess", "onConnectSuccess");
                String service = null;
                String read = null;
                String write = null;
                List<BluetoothGattService> gattServices = gatt.getServices();
                for (BluetoothGattService gattService : gattServices) {
                    String uuid = gattService.getUuid().toString();
                    if (uuid.equals(UUID_SERVER_1)) {
                        service = UUID_SERVER_1;
                        read = UUID_CHARREAD_1;
                        write = UUID_CHARWRITE_1;
                        break;
                    } else if (uuid.equals(UUID_SERVER_2)) {
                        service = UUID_SERVER_2;
                        read = UUID_CHARREAD_2;
                        write = UUID_CHARWRITE_2;
                        break;
                    }
                }
                if (service == null) {
                    BleManager.getInstance().disconnect(bleDevice);
                    ToastUtil.showToast(context, context.getString(R.string.fail_ble_characteristic));
                    if (onBleManagerListner != null) {
                        onBleManagerListner.onConnectBle(false, null);
                    }
                    return;
                }
                DeviceBean deviceBean1 = new DeviceBean();
                deviceBean1.setTid(tid);
                deviceBean1.setName(name);
                deviceBean1.setMac(bleDevice.getMac());
                deviceBean1.setDeviceType(deviceType);
                deviceBean1.setBleDevice(bleDevice);
                ToastUtil.showToast(context, context.getString(R.string.success_ble));
                didConnectBlueTooth = true;
                EventBus.getDefault().post(new MessageEvent(MessageEvent.BLE_CONNECT_STATE_SUCCESS, null));
                DFBleManager.this.deviceBean = deviceBean1;
                DFBleManager.this.uUidBean = new BleUUidBean();
                DFBleManager.this.uUidBean.setService(service);
                DFBleManager.this.uUidBean.setWrite(write);
                DFBleManager.this.uUidBean.setRead(read);
                notifyBle();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                Log.i("onDisConnected", "");
                didConnectBlueTooth = false;
                uUidBean = null;
                AppCacheUtil.getInstance().setSynchronizedForRemote(false);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.BLE_CONNECT_STATE_OTHER, null));
                if (onBleManagerListner != null) {
                    onBleManagerListner.onDisConnectBle();
                }
            }
        });
    }

    /**
     * Does nothing unless connected. It first asks the matching protocol manager to send its
     * disconnect command, then closes the link 100 ms later so that command can be written first.
     * didConnectBlueTooth is cleared by onDisConnected, not here.
     */
    public void disConnect() {
        if (!didConnectBlueTooth) {
            return;
        }
        if (deviceBean.getBleDevice() == null) {
            return;
        }
        if (curDeviceIsProtocolTypeS8()) {
            DFS8ProtocolManager.getInstance().disConnectMachine();
        } else if (curDeviceIsProtocolTypeS6()) {
            DFS6ProtocolManager.getInstance().disConnectMachine();
        }
        // new Handler() binds to the calling thread's Looper, so disConnect must be called on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().disconnect(deviceBean.getBleDevice());
            }
        }, 100);

    }

    private boolean didConnectBlueTooth = false;

    public boolean isDidConnectBlueTooth() {
        return didConnectBlueTooth;
    }

    /**
     * Asks the library about the MAC of the last stored device. The answer can differ from
     * didConnectBlueTooth, since that flag changes only in the callbacks.
     */
    public boolean isConnectToLastDevice() {
        if (deviceBean == null) {
            return false;
        }
        return BleManager.getInstance().isConnected(deviceBean.getMac());
    }

    /**
     * Returns true only when Bluetooth is on and the connect flag is set; it does not check
     * uUidBean, which postData checks itself.
     */
    public boolean canPostData() {
        if (!BleManager.getInstance().isBlueEnable()) {
            return false;
        }
        if (!isDidConnectBlueTooth()) {
            return false;
        }
        return true;
    }

    /**
     * Returns silently when no UUID set or device is stored. The true argument tells the library
     * to split data longer than its split size into several writes; results are only logged, with
     * no retry and no report to callers.
     */
    public void postData(byte[] data) {
        if (uUidBean == null) {
            return;
        }
        if (deviceBean == null) {
            return;
        }
        BleManager.getInstance().write(
                deviceBean.getBleDevice(),
                uUidBean.getService(),
                uUidBean.write,
                data,
                true,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Log.i("onWriteSuccess", "current=" + current + "  total=" + total);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.i("onWriteFailure", exception.getDescription());
                    }
                });
    }

    /**
     * Requests an MTU of 185. On success the payload size is the MTU minus the 3-byte ATT header,
     * so 185 gives 182. That value becomes both the library's write split size and each protocol
     * manager's sub-packet size before notifyBle runs again.
     */
    private void setMtu() {
        BleManager.getInstance().setMtu(deviceBean.getBleDevice(), 185, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                Log.e("onSetMTUFailure", exception.getDescription());
            }

            @Override
            public void onMtuChanged(final int mtu) {
                Log.i("onMtuChanged","mtu="+mtu);
                BleManager.getInstance().setSplitWriteNum(mtu - 3);
                DFS8ProtocolManager.getInstance().setSubPackSize(mtu - 3);
                DFS6ProtocolManager.getInstance().setSubPackSize(mtu - 3);
                notifyBle();
            }
        });
    }

}
