/*
 * Tests the speed-test screen. One tap runs the test to its end, and the shown average, maximum
 * and result line are asserted as one block. The first test also checks the WAN name and test URL
 * recorded in the speedtest entry of GatewayServer's state. The second empties a PPPoE account and
 * expects dashes plus the failure text.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.app.Activity;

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
public class ToolSpeedActivityTest {
    @Test
    @SuppressWarnings("unchecked")
    public void speedTestRunsToItsEndAndShowsTheSpeeds() {
        Activity speed = ToolsRobot.open("光网测速");
        AppRobot.tap(speed.findViewById(R.id.speed_btn));
        // The joined text follows layout order, with each value before its label.
        AppRobot.assertShows(speed, "76.3\n平均速度\n95.0\n最大速度\n测速成功：您的签约带宽为100M", 20000);
        Map<String, Object> test = (Map<String, Object>) GatewayServer.state().get("speedtest");
        assertEquals("2_INTERNET_R_VID_41", test.get("WANName"));
        assertEquals("http://api.gateway.example:9001/api/speedtest/test", test.get("testURL"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void locallyAFailureCodeShowsAsItsText() {
        Activity grid = ToolsRobot.grid();
        ToolsRobot.local();
        Map<String, Object> pppoe = (Map<String, Object>) GatewayServer.state().get("pppoe");
        ((Map<String, Object>) pppoe.get("2_INTERNET_R_VID_41")).put("Account", "");
        Activity speed = ToolsRobot.tile(grid, "光网测速");
        AppRobot.tap(speed.findViewById(R.id.speed_btn));
        AppRobot.assertShows(speed, "--\n平均速度\n--\n最大速度\n测速失败：PPPoE连接或者PPPoE拨号失败", 20000);
    }
}
