/*
 * Checks the 隐藏WiFi setting, reached through the tools grid's 设置 tile. Hiding the 2.4G network
 * after confirming sets HideSSID to 1 on GatewayServer's wifi1. Locally, a 5G network already
 * hidden on wifi5 shows its switch on and can be shown again, which sets HideSSID back to 0.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.tools.ToolsRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class ToolHidewifiActivityTest {
    @Test
    @SuppressWarnings("unchecked")
    public void the24GSsidIsHiddenAfterConfirming() {
        Activity hide = ToolsRobot.setting(ToolsRobot.grid(), "隐藏WiFi");
        AppRobot.assertShows(hide, "开启后，未连接过的设备，搜索不到该WiFi", 20000);
        AppRobot.tap(hide.findViewById(R.id.hidewifi_24_btn));
        ToolsRobot.dialogClick("确定");
        AppRobot.assertShows(hide, "该频段网络已处于隐藏状态", 20000);
        Map<String, Object> wifi1 = (Map<String, Object>) GatewayServer.state().get("wifi1");
        // The gateway value is polled because the request may land after the screen's text
        // changes.
        ToolsRobot.waitUntil(() -> "1".equals(wifi1.get("HideSSID")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void locallyAHidden5GSsidIsReadAndShownAgain() {
        Activity grid = ToolsRobot.grid();
        ToolsRobot.local();
        Map<String, Object> wifi5 = (Map<String, Object>) GatewayServer.state().get("wifi5");
        wifi5.put("HideSSID", "1");
        Activity hide = ToolsRobot.setting(grid, "隐藏WiFi");
        // The switch follows the wifi5 setting the screen reads from the gateway when it opens.
        ToolsRobot.waitForSwitch(hide, R.id.hidewifi_5_btn, true);
        ((ViewPager) ((ViewGroup) hide.findViewById(R.id.banner)).getChildAt(0)).setCurrentItem(2);
        AppRobot.assertShows(hide, "该频段网络已处于隐藏状态", 20000);
        AppRobot.tap(hide.findViewById(R.id.hidewifi_5_btn));
        ToolsRobot.dialogClick("确定");
        AppRobot.assertShows(hide, "开启后，未连接过的设备，搜索不到该WiFi", 20000);
        ToolsRobot.waitUntil(() -> "0".equals(wifi5.get("HideSSID")));
    }
}
