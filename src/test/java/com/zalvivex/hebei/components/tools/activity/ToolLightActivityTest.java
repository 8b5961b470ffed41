/*
 * Tests the indicator-light setting. Opening the screen reads LEDStatus from GatewayServer's state
 * and shows on or off text, and clicking the checkbox writes the opposite value. Each test asserts
 * both the shown text and the state map, and polls the map with waitUntil because the write lands
 * asynchronously.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.app.Activity;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.tools.ToolsRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class ToolLightActivityTest {
    @Test
    public void theLedIsReadThenTurnedOffAndOn() {
        Activity light = ToolsRobot.setting(ToolsRobot.grid(), "指示灯");
        AppRobot.assertShows(light, "当前为开启状态", 20000);
        AppRobot.click(light.findViewById(R.id.light_switch_cb));
        AppRobot.assertShows(light, "当前为关闭状态", 20000);
        // The label can change before the write reaches the gateway state, so the map is polled
        // separately.
        ToolsRobot.waitUntil(() -> "OFF".equals(GatewayServer.state().get("LEDStatus")));
        AppRobot.click(light.findViewById(R.id.light_switch_cb));
        AppRobot.assertShows(light, "当前为开启状态", 20000);
        ToolsRobot.waitUntil(() -> "ON".equals(GatewayServer.state().get("LEDStatus")));
    }

    @Test
    public void aSetAfterAnUnknownLedStateReadsTheStateAgain() {
        Activity grid = ToolsRobot.grid();
        // A value that is neither ON nor OFF. It is put before the setting opens so the first read
        // sees it.
        GatewayServer.state().put("LEDStatus", "BLINK");
        Activity light = ToolsRobot.setting(grid, "指示灯");
        // Gives the read time to finish before the click, since no label is expected for this
        // state.
        AppRobot.idle(2000);
        AppRobot.click(light.findViewById(R.id.light_switch_cb));
        ToolsRobot.waitUntil(() -> !"BLINK".equals(GatewayServer.state().get("LEDStatus")));
        // Either outcome passes; the test only requires that the label match the value the gateway
        // now holds.
        boolean on = "ON".equals(GatewayServer.state().get("LEDStatus"));
        AppRobot.assertShows(light, on ? "当前为开启状态" : "当前为关闭状态", 20000);
    }

    @Test
    public void locallyAnOffLedIsReadAndTurnedOn() {
        Activity grid = ToolsRobot.grid();
        ToolsRobot.local();
        GatewayServer.state().put("LEDStatus", "OFF");
        Activity light = ToolsRobot.setting(grid, "指示灯");
        AppRobot.assertShows(light, "当前为关闭状态", 20000);
        AppRobot.click(light.findViewById(R.id.light_switch_cb));
        AppRobot.assertShows(light, "当前为开启状态", 20000);
        ToolsRobot.waitUntil(() -> "ON".equals(GatewayServer.state().get("LEDStatus")));
    }
}
