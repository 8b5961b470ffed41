/*
 * Tests the reboot screen. Tapping the button opens a confirm dialog, and only confirming changes
 * BootTime in GatewayServer's state and shows the success toast. The second test cancels first and
 * checks that BootTime is unchanged, then confirms.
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToolRestartActivityTest {
    @Test
    public void theGatewayRebootsAfterConfirming() {
        Activity restart = ToolsRobot.setting(ToolsRobot.grid(), "重启");
        // Taken before the tap, so a fresh BootTime must be at least this timestamp.
        long before = System.currentTimeMillis();
        AppRobot.tap(restart.findViewById(R.id.gtwrestart_on_btn));
        ToolsRobot.dialogClick("确定");
        assertTrue(AppRobot.waitForToast("网关重启成功", 20000));
        assertTrue(restart.isFinishing());
        assertTrue((Long) GatewayServer.state().get("BootTime") >= before);
    }

    @Test
    public void locallyCancellingLeavesTheGatewayRunningAndConfirmingReboots() {
        Activity grid = ToolsRobot.grid();
        ToolsRobot.local();
        Object booted = GatewayServer.state().get("BootTime");
        Activity restart = ToolsRobot.setting(grid, "重启");
        AppRobot.tap(restart.findViewById(R.id.gtwrestart_on_btn));
        ToolsRobot.dialogClick("取消");
        // Lets any work queued by the cancel run before the state is compared.
        AppRobot.idle(500);
        assertEquals(booted, GatewayServer.state().get("BootTime"));
        AppRobot.tap(restart.findViewById(R.id.gtwrestart_on_btn));
        ToolsRobot.dialogClick("确定");
        assertTrue(AppRobot.waitForToast("网关重启成功", 20000));
        // Strictly greater, so the reboot must have stamped a new time rather than keeping the old
        // one.
        assertTrue((Long) GatewayServer.state().get("BootTime") > (Long) booted);
    }
}
