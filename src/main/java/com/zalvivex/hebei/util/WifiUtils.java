package com.zalvivex.hebei.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zalvivex.hebei.base.MyApplication;

/**
 * WiFi信息 of the app's own context.
 */
public class WifiUtils {
    private static WifiUtils instance;

    public static synchronized WifiUtils getInstance() {
        if (instance == null) {
            instance = new WifiUtils();
        }
        return instance;
    }

    /**
     * @return the BSSID of the Wi-Fi connected to, null when there is none
     */
    public String getBSSID() {
        return getConnectionInfo().getBSSID();
    }

    /**
     * @return the network address of the Wi-Fi (its DHCP address masked with the netmask), as a
     * dotted string, e.g. "192.168.1.0" ("0.0.0.0" when there is none)
     */
    public static String getNetworkAddress() {
        DhcpInfo dhcpInfo = getWifiManager().getDhcpInfo();
        return IpUtils.toDotted(dhcpInfo != null ? dhcpInfo.ipAddress & dhcpInfo.netmask : 0);
    }

    public static WifiInfo getConnectionInfo() {
        return getWifiManager().getConnectionInfo();
    }

    private static WifiManager getWifiManager() {
        return (WifiManager) MyApplication.getAppContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }
}
