// Stand-in for FastBle (com.clj.fastble, not served here): a device found by a scan, by name and MAC.
package com.clj.fastble.data;

public class BleDevice {
    private final String name;
    private final String mac;

    public BleDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }
}
