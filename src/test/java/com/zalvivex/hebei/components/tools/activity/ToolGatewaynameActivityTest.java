/*
 * Checks that the 网关名称 screen reads the gateway's name and renames it through the cloud, updating
 * GatewayServer's ONTName and the stored gatewayName. In local management it refuses a name over
 * 32 characters before setting another.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.app.Activity;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.tools.ToolsRobot;
import com.zalvivex.hebei.config.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToolGatewaynameActivityTest {
    @Test
    public void theNameIsReadThenRenamedThroughTheCloud() {
        Activity name = ToolsRobot.open("网关名称");
        AppRobot.assertShows(name, "WoHome-2C3D", 20000);
        // Tapping the name row opens the input dialog that dialogInput fills and confirms.
        AppRobot.tap(name.findViewById(R.id.gatewayname_ll));
        ToolsRobot.dialogInput("MyGateway");
        assertTrue(AppRobot.waitForToast("设置网关名称成功", 20000));
        AppRobot.assertShows(name, "MyGateway", 20000);
        assertEquals("MyGateway", GatewayServer.state().get("ONTName"));
        assertEquals("MyGateway", new PreferenceHelper().getLoginValue(name, "gatewayName"));
    }

    @Test
    public void locallyATooLongNameIsRefusedAndAnotherSetAfterTheGatewayGaveItsMac() {
        Activity grid = ToolsRobot.grid();
        ToolsRobot.local();
        Activity name = ToolsRobot.tile(grid, "网关名称");
        AppRobot.assertShows(name, "WoHome-2C3D", 20000);
        AppRobot.tap(name.findViewById(R.id.gatewayname_ll));
        // 26 letters plus 7 digits make 33 characters, one over the limit the toast names; the
        // refusal comes without waiting, so the toast is read at once.
        ToolsRobot.dialogInput("abcdefghijklmnopqrstuvwxyz0123456");
        assertEquals("请输入1-32位字符", ShadowToast.getTextOfLatestToast());
        // dialogInput again types into the dialog shown last.
        ToolsRobot.dialogInput("LocalName");
        assertTrue(AppRobot.waitForToast("设置网关名称成功", 20000));
        assertEquals("LocalName", GatewayServer.state().get("ONTName"));
    }
}
