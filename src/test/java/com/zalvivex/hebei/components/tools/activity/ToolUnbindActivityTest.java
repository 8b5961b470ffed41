/*
 * Tests the unbind screen. Confirming clears the gateway's owner in CloudServer's gateways map,
 * closes the screen and opens EquipmentActivity. When both wifi1 and wifi5 are hidden, the tap
 * instead offers a dialog that leads to ToolHidewifiActivity. After local() the setting does not
 * open at all, and a toast gives the reason.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.app.Activity;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.equipments.EquipmentActivity;
import com.zalvivex.hebei.components.tools.ToolsRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.CloudServer;
import standin.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToolUnbindActivityTest {
    @Test
    @SuppressWarnings("unchecked")
    public void theGatewayIsUnboundThroughTheCloudAfterConfirming() {
        Activity unbind = ToolsRobot.setting(ToolsRobot.grid(), "解绑");
        AppRobot.tap(unbind.findViewById(R.id.unbind_on_btn));
        // The dialog appears after the tap is handled, so it is waited for before clicking.
        ToolsRobot.waitForDialog("确定");
        ToolsRobot.dialogClick("确定");
        assertTrue(AppRobot.waitForToast("解除绑定成功！", 20000));
        assertTrue(unbind.isFinishing());
        Map<String, Object> gateways = (Map<String, Object>) CloudServer.state().get("gateways");
        // An empty Owner marks the gateway as unbound.
        assertEquals("", ((Map<String, Object>) gateways.get("A4C64F1B2C3D")).get("Owner"));
        assertTrue(AppRobot.next() instanceof EquipmentActivity);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withBothSsidsHiddenItOffersToShowThemAndLocallyItIsRefused() {
        // Both bands are hidden just below, before the screen opens; the redirect dialog is
        // asserted only for that case.
        Activity grid = ToolsRobot.grid();
        ((Map<String, Object>) GatewayServer.state().get("wifi1")).put("HideSSID", "1");
        ((Map<String, Object>) GatewayServer.state().get("wifi5")).put("HideSSID", "1");
        Activity unbind = ToolsRobot.setting(grid, "解绑");
        AppRobot.tap(unbind.findViewById(R.id.unbind_on_btn));
        ToolsRobot.waitForDialog("去显示");
        ToolsRobot.dialogClick("去显示");
        assertTrue(AppRobot.next() instanceof ToolHidewifiActivity);

        ToolsRobot.local();
        // setting returns null here because the screen does not open.
        assertNull(ToolsRobot.setting(grid, "解绑"));
        assertEquals("您的账号未绑定该网关", ShadowToast.getTextOfLatestToast());
    }
}
