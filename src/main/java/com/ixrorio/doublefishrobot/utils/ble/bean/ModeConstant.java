/*
 * Integer codes for device types, 0 to 4, and protocol types, 0 to 3; the unknown entry is 0 in
 * both sets.
 */
package com.ixrorio.doublefishrobot.utils.ble.bean;

public class ModeConstant {
    public static final int DeviceTypeUnkonw = 0;
    public static final int DeviceTypeS8 = 1;
    public static final int DeviceTypeS6 = 2;
    public static final int DeviceTypeS5 = 3;

    public static final int DeviceTypeS3 = 4;

    public static final int ProtocolTypeUnkonw = 0;
    public static final int ProtocolTypeS8 = 1;
    public static final int ProtocolTypeS6 = 2;
    public static final int ProtocolTypeS5 = 3;

}
