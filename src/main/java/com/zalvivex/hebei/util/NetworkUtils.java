/*
 * Answers connectivity questions from the ConnectivityManager system service. The two general
 * checks share getActiveNetworkInfo2, and the Wi-Fi check reads the active network's type
 * directly.
 */
package com.zalvivex.hebei.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * NetworkUtils
 */
public class NetworkUtils {
    private static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        // getActiveNetworkInfo returns null when there is no default network, so that case yields
        // false for both checks.
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        return info != null && info.isConnected();
    }

    /**
     * check the wifi network
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when the active network exists and is of TYPE_WIFI; a null manager or no
        // network gives false.
        if (cm != null && cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {

            return true;

        }
        return false;
    }
}
