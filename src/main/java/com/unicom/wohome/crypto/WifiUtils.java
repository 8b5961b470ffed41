/*
 * Static helpers for default shared preferences, Wi-Fi state and SSID lookups, dp-to-pixel
 * conversion, and conversion between "HH:MM:SS" strings and milliseconds. The two time methods
 * mirror each other for durations under 100 hours.
 */
package com.unicom.wohome.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;

public class WifiUtils {

	public static SharedPreferences getSharedPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean isWifiConnected(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// The connectivity service is asked whether the Wi-Fi network is connected only when the
		// Wi-Fi radio is enabled; otherwise the answer is false.
		if (wifi.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo localNetworkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			return localNetworkInfo.isConnected(); // 是否连接到WiFi
		} else {
			return false;
		}
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static long timeToMillis(String time) {
		// Reads fixed positions of "HH:MM:SS", so "01:02:03" gives 3600000 + 120000 + 3000 =
		// 3723000.
		long millis = 0;
		millis += Integer.parseInt(time.substring(0, 2)) * 60 * 60 * 1000; // 小时
		millis += Integer.parseInt(time.substring(3, 5)) * 60 * 1000; // 分钟
		millis += Integer.parseInt(time.substring(6, 8)) * 1000; // 秒
		return millis;
	}

	public static String millisToTime(long millis) {
		String time = "00:00:00";
		if (millis < 100 * 60 * 60 * 1000) { // 小时数超过两位时返回 00:00:00
			long hrs = millis / (1000 * 60 * 60);
			String hour = "0" + hrs;
			// Prefixing "0" and keeping the last two characters zero-pads one-digit values, so 1
			// becomes "01" and 3723000 formats as "01:02:03".
			hour = hour.substring((hour.length() - 2), hour.length());
			long min = (millis - hrs * (3600 * 1000)) / (60 * 1000);
			String mins = "0" + min;
			mins = mins.substring((mins.length() - 2), mins.length());
			long sec = (millis - hrs * (3600 * 1000) - min * (60 * 1000))
					/ (1000);
			String secs = "0" + sec;
			secs = secs.substring((secs.length() - 2), secs.length());
			time = hour + ":" + mins + ":" + secs;
		}
		return time;
	}

	/**
	 * 获取wifi的SSID，无连接信息时为null
	 */
	public static String getWifiSsid(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		wifi.getWifiState();
		WifiInfo wifiInfo = wifi.getConnectionInfo();
		String ssid = wifiInfo != null ? wifiInfo.getSSID() : null;
		// From API 17, getSSID may wrap the name in double quotes, and those quotes are stripped
		// here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
				&& ssid != null && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}
}
