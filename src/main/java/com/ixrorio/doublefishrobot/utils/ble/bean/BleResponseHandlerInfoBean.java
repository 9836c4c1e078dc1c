/*
 * Pairs an integer control code with the OnBleResponseHandler to call for it; both are fixed by
 * the constructor and have no setters.
 */
package com.ixrorio.doublefishrobot.utils.ble.bean;

public class BleResponseHandlerInfoBean {
    private int controlCode;
    private OnBleResponseHandler handler;

    public BleResponseHandlerInfoBean(int controlCode, OnBleResponseHandler handler) {
        this.controlCode = controlCode;
        this.handler = handler;
    }

    public int getControlCode() {
        return controlCode;
    }

    public OnBleResponseHandler getHandler() {
        return handler;
    }
}
