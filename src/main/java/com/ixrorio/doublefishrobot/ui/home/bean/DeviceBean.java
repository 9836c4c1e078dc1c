/*
 * Holds one robot device, either found by a BLE scan or already bound, and derives display and
 * protocol details from its deviceType. getDeviceTypeName reads string resources through the app
 * context held by AppCacheUtil, so that context must be available before it is called.
 * isSameDevice matches devices by id, then MAC, then name. toDataBaseMap turns the bean into a
 * column map that leaves out unset fields.
 */
package com.ixrorio.doublefishrobot.ui.home.bean;

import android.content.Context;
import android.text.TextUtils;

import com.clj.fastble.data.BleDevice;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;

import java.util.HashMap;
import java.util.Map;

public class DeviceBean {

    private int t_id;
    private String name;
    private String mac;
    private String alias;//绑定后的名称
    private int machineID;
    private int deviceType;//设备的型号
    private int protocolType;
    private BleDevice bleDevice;// 未绑定时扫描到的设备的原型；对于绑定的设备 则没有

    public int getTid() {
        return t_id;
    }

    public void setTid(int t_id) {
        this.t_id = t_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getMachineID() {
        return machineID;
    }

    public void setMachineID(int machineID) {
        this.machineID = machineID;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * An empty or null alias falls back to the name, which may itself be null.
     */
    public String getAlias() {
        return TextUtils.isEmpty(alias) ? name : alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Derived from deviceType: types 3 and 4 share protocol 3, and any other type yields 0.
     */
    public int getProtocolType() {
        if (deviceType == 1) {
            return 1;//S8
        } else if (deviceType == 2) {
            return 2;//S6
        } else if (deviceType == 3 || deviceType == 4) {
            return 3;//S5 & S3
        }
        return 0;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public String getDeviceTypeName() {
        Context context = AppCacheUtil.getInstance().getAppContext();
        switch (deviceType) {
            case 1:
                return context.getString(R.string.super_8_robot);
            case 2:
                return context.getString(R.string.super_6_robot);
            case 3:
                return context.getString(R.string.super_5_robot);
            case 4:
                return context.getString(R.string.super_3_robot);
            default:
                return context.getString(R.string.unknown_device);
        }
    }

    public boolean isSameDevice(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return false;
        }
        // A zero id is skipped, so two beans with id 0 fall through to the MAC check.
        if (this.t_id != 0 && this.t_id == deviceBean.getTid()) {
            return true;
        }
        if (this.mac != null && this.mac.equals(deviceBean.getMac())) {
            return true;
        }
        // The last check needs equal, non-null names; a null name on this bean never matches.
        return this.name != null && this.name.equals(deviceBean.getName());
    }

    public boolean isProtocolTypeS6() {
        return getProtocolType() == 2;
    }
    public boolean isProtocolTypeS8() {
        return getProtocolType() == 1;
    }

    public Map<String, Object> toDataBaseMap() {
        Map<String, Object> map = new HashMap<>();
        // Only a positive id is written; a zero or negative id is left out of the map.
        if (this.t_id > 0) {
            map.put("t_id", this.t_id);
        }
        if (!TextUtils.isEmpty(this.name)) {
            map.put("name", this.name);
        }
        if (!TextUtils.isEmpty(this.mac)) {
            map.put("mac", this.mac);
        }
        // deviceType is always written, even when it is 0.
        map.put("deviceType", this.deviceType);
        if (!TextUtils.isEmpty(this.alias)) {
            map.put("alias", this.alias);
        }
        return map;
    }
}
