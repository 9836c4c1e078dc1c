// Stand-in for FastBle's BleManager (com.clj.fastble, not served here): the members DFBleManager calls.
// Instead of a Bluetooth radio it reaches the stand-in robots of standin.StandInBleRobot: a scan finds
// the robots in range, a connection hands back a BluetoothGatt with the robot's service, written data
// reaches the robot in split-write chunks and its answers come back as notifications of at most MTU - 3
// bytes. Like the library, every callback is delivered on the main looper.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.StandInBleRobot;

public class BleManager {

    private static final BleManager instance = new BleManager();

    public static BleManager getInstance() {
        return instance;
    }

    /** One open connection to a stand-in robot. */
    private static class Link {
        StandInBleRobot robot;
        BleDevice device;
        BluetoothGatt gatt;
        BleGattCallback gattCallback;
        BleNotifyCallback notifyCallback;
        int mtu = 23;
    }

    private final Map<String, Link> links = new HashMap<>();
    private boolean log;
    private int reConnectCount;
    private long scanTimeOut = 10000;
    private int splitWriteNum = 20;
    private int scanId;
    private Runnable scanFinish;

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void init(Application application) {
        StandInBleRobot.setContext(application);
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public BleManager setReConnectCount(int count) {
        reConnectCount = count;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanTimeOut = config.getScanTimeOut();
    }

    public boolean isBlueEnable() {
        return StandInBleRobot.bluetoothOn;
    }

    /** Reports every robot in range, then finishes when the scan timeout ends or on cancelScan. */
    public void scan(BleScanCallback callback) {
        if (!isBlueEnable()) {
            post(() -> callback.onScanStarted(false));
            return;
        }
        int id = ++scanId;
        List<BleDevice> found = new ArrayList<>();
        post(() -> callback.onScanStarted(true));
        for (StandInBleRobot robot : StandInBleRobot.inRange()) {
            BleDevice device = new BleDevice(robot.name, robot.mac);
            found.add(device);
            post(() -> callback.onScanning(device));
        }
        scanFinish = () -> {
            if (id == scanId) {
                scanId++;
                callback.onScanFinished(found);
            }
        };
        new Handler(Looper.getMainLooper()).postDelayed(scanFinish, scanTimeOut);
    }

    public void cancelScan() {
        if (scanFinish != null) {
            post(scanFinish);
        }
    }

    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        connect(bleDevice.getMac(), bleDevice, callback);
    }

    public void connect(String mac, BleGattCallback callback) {
        connect(mac, null, callback);
    }

    private void connect(String mac, BleDevice bleDevice, BleGattCallback callback) {
        post(callback::onStartConnect);
        StandInBleRobot robot = StandInBleRobot.find(mac);
        BleDevice device = bleDevice != null ? bleDevice : new BleDevice(robot == null ? null : robot.name,
                robot == null ? mac : robot.mac);
        if (!isBlueEnable() || robot == null) {
            // The library gives up after the first try plus reConnectCount retries.
            post(() -> callback.onConnectFail(device, new BleException("Timeout Exception Occurred! retries: " + reConnectCount)));
            return;
        }
        Link link = new Link();
        link.robot = robot;
        link.device = device;
        link.gattCallback = callback;
        try {
            link.gatt = discoverServices(robot);
        } catch (Exception e) {
            post(() -> callback.onConnectFail(device, new BleException("Gatt Exception Occurred! " + e)));
            return;
        }
        links.put(robot.mac, link);
        robot.connect(frame -> notifyFrame(link, frame), () -> lost(link));
        post(() -> callback.onConnectSuccess(device, link.gatt, BluetoothGatt.GATT_SUCCESS));
    }

    /**
     * A BluetoothGatt whose discovered services are the robot's one service. Under Robolectric the
     * services of a BluetoothGatt live in its shadow, reached by reflection since Robolectric is
     * not on the app's class path.
     */
    private static BluetoothGatt discoverServices(StandInBleRobot robot) throws Exception {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(robot.mac);
        BluetoothGatt gatt = (BluetoothGatt) Class.forName("org.robolectric.shadows.ShadowBluetoothGatt")
                .getMethod("newInstance", BluetoothDevice.class).invoke(null, device);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(robot.service),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(robot.notifyUuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(robot.writeUuid),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                .getMethod("extract", Object.class).invoke(null, gatt);
        shadow.getClass().getMethod("addDiscoverableService", BluetoothGattService.class).invoke(shadow, service);
        gatt.discoverServices();
        return gatt;
    }

    private Link link(BleDevice device) {
        return device == null || device.getMac() == null ? null : links.get(device.getMac().toUpperCase());
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Link link = link(bleDevice);
        // The UUIDs are compared as exact strings, so a differently cased UUID fails here; FastBle
        // parses them with UUID.fromString, which ignores case.
        if (link == null || !link.robot.service.equals(uuidService) || !link.robot.notifyUuid.equals(uuidNotify)) {
            post(() -> callback.onNotifyFailure(new BleException("this characteristic not support notify!")));
            return;
        }
        link.notifyCallback = callback;
        post(callback::onNotifySuccess);
    }

    /** Robot answers go out as notifications of at most MTU - 3 bytes each. */
    private void notifyFrame(Link link, byte[] frame) {
        int size = link.mtu - 3;
        for (int i = 0; i < frame.length; i += size) {
            byte[] chunk = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + size));
            post(() -> {
                if (links.get(link.robot.mac) == link && link.notifyCallback != null) {
                    link.notifyCallback.onCharacteristicChanged(chunk);
                }
            });
        }
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split,
                      BleWriteCallback callback) {
        Link link = link(bleDevice);
        if (data == null || data.length == 0) {
            post(() -> callback.onWriteFailure(new BleException("the data to be written is empty")));
            return;
        }
        // The same exact string match applies to the write characteristic.
        if (link == null || !link.robot.service.equals(uuidService) || !link.robot.writeUuid.equals(uuidWrite)) {
            post(() -> callback.onWriteFailure(new BleException("this characteristic not support write!")));
            return;
        }
        int size = split ? splitWriteNum : data.length;
        int total = (data.length + size - 1) / size;
        for (int i = 0; i < total; i++) {
            int current = i + 1;
            byte[] chunk = Arrays.copyOfRange(data, i * size, Math.min(data.length, (i + 1) * size));
            post(() -> {
                if (links.get(link.robot.mac) != link) {
                    callback.onWriteFailure(new BleException("device is disconnected"));
                    return;
                }
                if (log) {
                    Log.i("BleManager", "write " + current + "/" + total + " to " + link.robot.mac);
                }
                link.robot.receive(chunk);
                callback.onWriteSuccess(current, total, chunk);
            });
        }
    }

    public void disconnect(BleDevice bleDevice) {
        Link link = link(bleDevice);
        if (link == null) {
            return;
        }
        links.remove(link.robot.mac);
        link.robot.disconnect();
        post(() -> link.gattCallback.onDisConnected(true, link.device, link.gatt, BluetoothGatt.GATT_SUCCESS));
    }

    /** The robot dropped the link (switched off, out of range). */
    private void lost(Link link) {
        if (links.remove(link.robot.mac) == link) {
            post(() -> link.gattCallback.onDisConnected(false, link.device, link.gatt, 8));
        }
    }

    public boolean isConnected(String mac) {
        return mac != null && links.containsKey(mac.toUpperCase());
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        Link link = link(bleDevice);
        if (link == null || mtu < 23 || mtu > 512) {
            post(() -> callback.onSetMTUFailure(new BleException("requestMtu failed")));
            return;
        }
        // This stub takes the requested MTU as is, while the real call asks the peripheral, and
        // the agreed MTU comes from that exchange.
        link.mtu = mtu;
        post(() -> callback.onMtuChanged(mtu));
    }

    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }
}
