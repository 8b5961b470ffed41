/*
 * Logs Wi-Fi on/off and connection broadcasts. For a connectivity change that reports a connected,
 * available Wi-Fi network, it checks the access point's BSSID against the one stored under the
 * "WiFi_BSSID" login value. It stores the current BSSID when none is stored or when the two
 * differ. The three action checks are separate ifs, but an intent carries one action, so at most
 * one branch runs per broadcast. The stored BSSID is the only state kept between broadcasts, and
 * PreferenceHelper persists it.
 */
package com.zalvivex.hebei.components.wisdom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

import com.zalvivex.hebei.config.PreferenceHelper;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.WifiUtils;

/**
 * 网络状态变化receiver
 */
public class WifiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // 3.1 监听wifi的打开与关闭，与wifi的连接无关
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            // wifiState defaults to 0 when the extra is absent.
            Log.e("TAGG", "wifiState:" + wifiState);
            switch (wifiState) {
                default:
                    break;
            }
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // 3.2 监听wifi连接状态广播,是否连接了一个有效路由
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // The extra may be missing, so the cast only happens after the null check.
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                // Only CONNECTED counts here; CONNECTING, DISCONNECTED and every other state log
                // false.
                boolean isConnected = state == NetworkInfo.State.CONNECTED;// 当然，这边可以更精确的确定状态
                Log.e("TAGG", "isConnected:" + isConnected);
            }
        }
        // 检测是否有网络连接上
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // A connectivity broadcast without this extra skips all handling below.
            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                // 网络连上
                if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {

                    // Reached only when the network is CONNECTED and also available; a connected
                    // but unavailable network falls through to the disconnected log below.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        // 判断WIFI网络

                        Log.i("TAGG", networkTypeName(networkInfo.getType()) + "连上");

                        PreferenceHelper pre = new PreferenceHelper();
                        // 获取上次网络信息
                        String lastBSSID = pre.getLoginValue(context, "WiFi_BSSID");
                        // With no stored BSSID, the else branch saves the current one without
                        // comparing, so the next Wi-Fi connection has something to compare
                        // against.
                        if (!AppUtils.isEmptyString(lastBSSID)) {
                            // Compares against the BSSID the WifiUtils singleton reports now; on a
                            // match nothing is written.
                            if (lastBSSID.equals(WifiUtils.getInstance().getBSSID())) {
                                Log.i("TAGG", networkTypeName(networkInfo.getType()) + "WiFI-相同");
                            } else {
                                // The new BSSID replaces the stored one, so later broadcasts
                                // compare against this access point.
                                pre.saveLoginValue(context, "WiFi_BSSID", WifiUtils.getInstance().getBSSID());
                                Log.i("TAGG", networkTypeName(networkInfo.getType()) + "WiFI-不同");
                            }
                        } else {
                            pre.saveLoginValue(context, "WiFi_BSSID", WifiUtils.getInstance().getBSSID());
                        }
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // 判断移动网络
                        Log.i("TAGG", networkTypeName(networkInfo.getType()) + "连上");
                    }
                } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {// 网络正在连接中...

                    Log.i("TAGG", networkTypeName(networkInfo.getType()) + "正在连接中...");
                } else {// 网络断开
                    Log.i("TAGG", networkTypeName(networkInfo.getType()) + "断开");
                }
            }
        }
    }

    /**
     * 网络类型名称
     */
    private String networkTypeName(int typeId) {
        // Any type other than mobile or Wi-Fi returns an empty string, so its log line is just the
        // state text.
        String type = "";
        if (typeId == ConnectivityManager.TYPE_MOBILE) {
            type = "3G网络数据";
        } else if (typeId == ConnectivityManager.TYPE_WIFI) {
            type = "WIFI网络";
        }
        return type;
    }
}
