/*
 * Checks that the 网关信息 screen shows the gateway's versions, model, MAC, GPON SN, uplink, uptime,
 * CPU and memory both through the cloud and in local management. It also checks that an offline
 * gateway and a refused local token each produce their own toast.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.app.Activity;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.components.tools.ToolsRobot;
import com.zalvivex.hebei.config.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToolGatewaymsgActivityTest {
    /**
     * Labels and values alternate one a line, in screen order, as assertShows matches them.
     */
    private static final String SHOWN = "软件版本\nV2.1.05\n硬件版本\nHWV1.0\n设备型号\nHG6201M\nMAC地址\nA4C64F1B2C3D\n"
            + "GPON SN\nZXHN1B2C3D8A\n上行方式\nGPON\n运行时间\n2天0小时0分钟\nCPU占用率\n12%\n内存占用率\n43%\n";

    @Test
    public void versionsModelMacUptimeCpuAndMemoryShow() {
        AppRobot.assertShows(ToolsRobot.open("网关信息"), SHOWN, 20000);
    }

    @Test
    public void locallyTheSameInformationShows() {
        Activity grid = ToolsRobot.grid();
        ToolsRobot.local();
        AppRobot.assertShows(ToolsRobot.tile(grid, "网关信息"), SHOWN, 20000);
    }

    @Test
    public void anOfflineGatewayAndALocalTokenTheGatewayRefusesAreReported() {
        Activity grid = ToolsRobot.grid();
        GatewayServer.state().put("Online", "0");
        ToolsRobot.tile(grid, "网关信息");
        assertTrue(AppRobot.waitForToast("网关不在线", 20000));
        GatewayServer.state().put("Online", "1");
        ToolsRobot.local();
        // A token the gateway did not issue replaces the accepted one, so the local request is
        // refused.
        new PreferenceHelper().saveLoginValue(grid, "Token", "0123456789abcdef");
        ToolsRobot.tile(grid, "网关信息");
        assertTrue(AppRobot.waitForToast("本地管理登录失效", 20000));
    }
}
