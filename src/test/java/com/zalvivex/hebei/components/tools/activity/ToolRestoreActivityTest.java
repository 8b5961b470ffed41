/*
 * Tests the factory-reset screen. A value in GatewayServer's state is changed before the screen
 * opens, the reset is confirmed, and the test checks that the value is back to its default. The
 * two tests change different keys: the gateway name at the top level, and the SSID inside the
 * wifi1 map after local().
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToolRestoreActivityTest {
    @Test
    public void theGatewayIsResetToFactorySettingsAfterConfirming() {
        Activity grid = ToolsRobot.grid();
        // Set before opening, so the reset has to produce the default checked below; the initial
        // state alone would not pass.
        GatewayServer.state().put("ONTName", "Renamed");
        Activity restore = ToolsRobot.setting(grid, "恢复出厂");
        AppRobot.tap(restore.findViewById(R.id.restore_on_btn));
        ToolsRobot.dialogClick("确定");
        assertTrue(AppRobot.waitForToast("网关恢复出厂设置成功", 20000));
        // After a successful reset the screen closes itself.
        assertTrue(restore.isFinishing());
        assertEquals("WoHome-2C3D", GatewayServer.state().get("ONTName"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void locallyTheGatewayIsResetToo() {
        Activity grid = ToolsRobot.grid();
        ToolsRobot.local();
        ((Map<String, Object>) GatewayServer.state().get("wifi1")).put("SSID", "Renamed");
        Activity restore = ToolsRobot.setting(grid, "恢复出厂");
        AppRobot.tap(restore.findViewById(R.id.restore_on_btn));
        ToolsRobot.dialogClick("确定");
        assertTrue(AppRobot.waitForToast("网关恢复出厂设置成功", 20000));
        assertEquals("CU_2C3D", ((Map<String, Object>) GatewayServer.state().get("wifi1")).get("SSID"));
    }
}
