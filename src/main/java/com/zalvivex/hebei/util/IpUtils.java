package com.zalvivex.hebei.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.zalvivex.hebei.base.MyApplication;

/**
 * IP地址工具
 */
public class IpUtils {

    /**
     * @return the gateway the Wi-Fi's DHCP gave, as a dotted string ("0.0.0.0" when there is none)
     */
    public static String getGatewayAddress() {
        WifiManager wifiManager = (WifiManager) MyApplication.getAppContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        return toDotted(dhcpInfo != null ? dhcpInfo.gateway : 0);
    }

    /**
     * Turns an address as WifiManager gives it (first byte lowest) into a dotted string.
     */
    public static String toDotted(int address) {
        return (address & 0xff) + "." + ((address >> 8) & 0xff) + "." + ((address >> 16) & 0xff) + "."
                + ((address >> 24) & 0xff);
    }
}
