/*
 * Asks ConnectivityManager for the active network.
 */
package com.syvero.toonauth.authentication.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetUtil {

    /**
     * True when a network is connected.
     */
    public static boolean getNetStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline; a network that is present but not
        // connected is also false.
        return info != null && info.isConnected();
    }
}
