package com.ixrorio.doublefishrobot.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast helper used by screens, dialogs and the BLE managers.
 */
public class ToastUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
