/*
 * Tests the WiFi on/off screen, where each band's checkbox reflects Enable in the wifi1 or wifi5
 * map of GatewayServer's state. Turning a band off needs confirmation in a dialog, while turning
 * it on is a plain click. Each change is checked first in the map and then on the switch. The
 * second test reaches the 5G switch by moving the banner's pager, cancels once to show nothing
 * changes, then confirms and checks that the 2.4G band stays on.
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

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ToolWificontrolActivityTest {
    @Test
    @SuppressWarnings("unchecked")
    public void wifiIsTurnedOffAfterConfirmingAndOnAgain() {
        Activity wifi = ToolsRobot.setting(ToolsRobot.grid(), "WiFi开关");
        // The switch is waited for until it shows on, so the click starts from the state read from
        // the gateway.
        ToolsRobot.waitForSwitch(wifi, R.id.wificontrol_24_cb, true);
        AppRobot.click(wifi.findViewById(R.id.wificontrol_24_cb));
        ToolsRobot.dialogClick("确定");
        Map<String, Object> wifi1 = (Map<String, Object>) GatewayServer.state().get("wifi1");
        ToolsRobot.waitUntil(() -> "0".equals(wifi1.get("Enable")));
        ToolsRobot.waitForSwitch(wifi, R.id.wificontrol_24_cb, false);
        // No dialog is clicked here, because turning the band on asks for no confirmation.
        AppRobot.click(wifi.findViewById(R.id.wificontrol_24_cb));
        ToolsRobot.waitUntil(() -> "1".equals(wifi1.get("Enable")));
        ToolsRobot.waitForSwitch(wifi, R.id.wificontrol_24_cb, true);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void locallyTurningThe5GOffIsCancelledThenConfirmed() {
        Activity grid = ToolsRobot.grid();
        ToolsRobot.local();
        Activity wifi = ToolsRobot.setting(grid, "WiFi开关");
        ToolsRobot.waitForSwitch(wifi, R.id.wificontrol_5_cb, true);
        ((ViewPager) ((ViewGroup) wifi.findViewById(R.id.banner)).getChildAt(0)).setCurrentItem(2);
        // The banner's pager, its first child, was moved to page 2 just above, before this 5G
        // switch is clicked.
        AppRobot.click(wifi.findViewById(R.id.wificontrol_5_cb));
        ToolsRobot.dialogClick("取消");
        // After cancelling, the switch is back to on and Enable is left as it was.
        ToolsRobot.waitForSwitch(wifi, R.id.wificontrol_5_cb, true);
        AppRobot.click(wifi.findViewById(R.id.wificontrol_5_cb));
        ToolsRobot.dialogClick("确定");
        Map<String, Object> wifi5 = (Map<String, Object>) GatewayServer.state().get("wifi5");
        ToolsRobot.waitUntil(() -> "0".equals(wifi5.get("Enable")));
        ToolsRobot.waitForSwitch(wifi, R.id.wificontrol_5_cb, false);
        assertEquals("1", ((Map<String, Object>) GatewayServer.state().get("wifi1")).get("Enable"));
    }
}
