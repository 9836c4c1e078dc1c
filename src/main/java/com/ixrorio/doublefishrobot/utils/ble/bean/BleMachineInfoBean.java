package com.ixrorio.doublefishrobot.utils.ble.bean;

/**
 * What a robot tells about itself in its 0x0A connect reply. type is the device type of
 * ModeConstant (1 S8, 2 S6); HomeFragment opens the menu of that model.
 */
public class BleMachineInfoBean {
    private int machineId;
    private int type;
    private String mac;
    private String name;
    private String version;

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
