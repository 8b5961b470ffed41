/*
 * Tests the traffic screen, which shows uptime derived from BootTime, upload and download totals
 * with units, and the history chart. The second test sets BootTime one second back, so uptime is
 * shown in seconds and the totals in smaller units.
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
public class ToolTrafficActivityTest {
    @Test
    public void uptimeTrafficAndTheHistoryChartShow() {
        Activity traffic = ToolsRobot.open("流量统计");
        AppRobot.assertShows(traffic, "已运行：2天0小时0分钟", 20000);
        AppRobot.assertShows(traffic, "15.16GB\n上行流量\n469.01GB\n下行流量", 20000);
        // The chart is waited for on its own, apart from the texts.
        ToolsRobot.waitUntilShown(traffic, R.id.traffic_chart);
    }

    @Test
    public void locallyAJustRebootedGatewayShowsKilobytesAndMegabytes() {
        Activity grid = ToolsRobot.grid();
        ToolsRobot.local();
        GatewayServer.state().put("BootTime", System.currentTimeMillis() - 1000);
        Activity traffic = ToolsRobot.tile(grid, "流量统计");
        // Only the unit fragments are matched, because the exact numbers depend on timing.
        AppRobot.assertShows(traffic, "秒\n", 20000);
        AppRobot.assertShows(traffic, "KB\n上行流量\n", 20000);
        AppRobot.assertShows(traffic, "MB\n下行流量", 20000);
        ToolsRobot.waitUntilShown(traffic, R.id.traffic_chart);
    }
}
