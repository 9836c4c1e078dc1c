/*
 * Single-method callback that receives an int progress value.
 */
package com.ixrorio.doublefishrobot.utils.ble.bean;

public interface OnBleWriteFileProgressListner {
    void onProgress(int progress);
}
