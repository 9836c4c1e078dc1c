/*
 * Reads only the currently active network from ConnectivityManager, so when Wi-Fi and mobile are
 * both up the result follows whichever one the system made active.
 */
package com.ixrorio.doublefishrobot.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network status: 0 no network, 1 Wi-Fi, 2 mobile (any other connected network counts as mobile).
 */
public class NetworkReachabilityUtils {

    public static int networkReachability(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no network instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
