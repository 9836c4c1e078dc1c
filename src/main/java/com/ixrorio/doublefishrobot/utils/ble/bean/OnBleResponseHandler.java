/*
 * Callback given a success flag, error code and payload object.
 */
package com.ixrorio.doublefishrobot.utils.ble.bean;

public interface OnBleResponseHandler {

    boolean onResponse(boolean isSuccess, int errCode, Object data);
}
