/*
 * Tests the guest WiFi screen. It reads the guest network's name, the checkbox enables it with a
 * 24-hour duration, the name and key rows open input dialogs, and the title button saves to the
 * guest map in GatewayServer's state. The second test changes the gateway password after local(),
 * so the screen first asks the user to re-authenticate and continues once the new password is
 * entered. The third feeds invalid names and a short key, checks each toast, and checks that the
 * fields keep their earlier values.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.app.Activity;
import android.widget.TextView;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.tools.ToolsRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.GatewayServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ToolVisitorActivityTest {
    @Test
    @SuppressWarnings("unchecked")
    public void guestWifiIsReadThenNamedKeyedAndEnabled() {
        Activity guest = ToolsRobot.open("访客WiFi");
        // The name arrives from the gateway after the screen opens, so it is waited for.
        ToolsRobot.waitForField(guest, R.id.visitor_name_tv, "CU_2C3D_Guest");
        // Enabling comes before editing; the duration text shows once the checkbox is on.
        AppRobot.click(guest.findViewById(R.id.visitor_cb));
        AppRobot.assertShows(guest, "24小时0分钟", 20000);
        AppRobot.tap(guest.findViewById(R.id.visitor_name_ll));
        ToolsRobot.dialogInput("Friends");
        AppRobot.tap(guest.findViewById(R.id.visitor_key_ll));
        ToolsRobot.dialogInput("guest1234");
        AppRobot.click(guest.findViewById(R.id.title_rightBtn));
        // This countdown appears only after a successful save.
        AppRobot.assertShows(guest, "还剩24小时0分钟自动关闭访客网络", 20000);
        Map<String, Object> state = (Map<String, Object>) GatewayServer.state().get("guest");
        assertEquals("Friends", state.get("SSID"));
        assertEquals("guest1234", state.get("PWD"));
        assertEquals("1", state.get("Enable"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void locallyAStaleWifiPasswordAsksAgainThenTheGuestKeyIsSet() {
        Activity grid = ToolsRobot.grid();
        ToolsRobot.local();
        // Both the top-level Password and wifi1's PWD change, so the stored credential no longer
        // matches and a re-authentication dialog appears.
        GatewayServer.state().put("Password", "newpass88");
        ((Map<String, Object>) GatewayServer.state().get("wifi1")).put("PWD", "newpass88");
        Activity guest = ToolsRobot.tile(grid, "访客WiFi");
        ToolsRobot.waitForDialog("重新认证");
        ToolsRobot.dialogInput("newpass88");
        ToolsRobot.waitForField(guest, R.id.visitor_name_tv, "CU_2C3D_Guest");
        AppRobot.click(guest.findViewById(R.id.visitor_cb));
        AppRobot.tap(guest.findViewById(R.id.visitor_key_ll));
        ToolsRobot.dialogInput("guest5678");
        AppRobot.click(guest.findViewById(R.id.title_rightBtn));
        AppRobot.assertShows(guest, "还剩24小时0分钟自动关闭访客网络", 20000);
        Map<String, Object> state = (Map<String, Object>) GatewayServer.state().get("guest");
        assertEquals("guest5678", state.get("PWD"));
        assertEquals("1", state.get("Enable"));
    }

    @Test
    public void aNameWithSpecialCharactersAndAShortKeyAreRefused() {
        Activity guest = ToolsRobot.open("访客WiFi");
        ToolsRobot.waitForField(guest, R.id.visitor_name_tv, "CU_2C3D_Guest");
        AppRobot.click(guest.findViewById(R.id.visitor_cb));
        AppRobot.tap(guest.findViewById(R.id.visitor_name_ll));
        ToolsRobot.dialogInput("Guest#1");
        // The # is refused because only underscore, hyphen and dot are allowed as special
        // characters.
        assertEquals("特殊字符只能输入 _ - . ", ShadowToast.getTextOfLatestToast());
        // An empty name gets its own message. The dialog stays open between the two attempts,
        // which is why a second input works without tapping the row again.
        ToolsRobot.dialogInput("");
        assertEquals("请输入WiFi名称", ShadowToast.getTextOfLatestToast());
        ToolsRobot.dialogClick("取消");
        AppRobot.tap(guest.findViewById(R.id.visitor_key_ll));
        // Five characters, below the 8 to 16 length range.
        ToolsRobot.dialogInput("short");
        assertEquals("密码长度为8-16位", ShadowToast.getTextOfLatestToast());
        ToolsRobot.dialogClick("取消");
        assertEquals("CU_2C3D_Guest", ((TextView) guest.findViewById(R.id.visitor_name_tv)).getText().toString());
        // The key field stays empty because no key was accepted.
        assertEquals("", ((TextView) guest.findViewById(R.id.visitor_key_tv)).getText().toString());
    }
}
