/*
 * Tests the WiFi name and password screen. edit taps a row and types into its dialog; save taps
 * the title button, confirms and waits for the success toast. The test then checks SSID and PWD in
 * the wifi1 or wifi5 map. The first test renames and rekeys the 2.4G band, then moves the banner
 * pager to page 2 and does the same for the 5G band. The second, after local(), sets only the 2.4G
 * key and checks that the value PreferenceHelper holds under LocalPwdParse follows it.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.tools.ToolsRobot;
import com.zalvivex.hebei.config.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToolWifinameActivityTest {
    @Test
    @SuppressWarnings("unchecked")
    public void bothBandsAreReadAndRenamedAndRekeyed() {
        Activity wifi = ToolsRobot.open("WiFi名称密码");
        AppRobot.assertShows(wifi, "CU_2C3D", 20000);
        edit(wifi, R.id.wifi_24_name_ll, "Home24");
        edit(wifi, R.id.wifi_24_key_ll, "newkey2024");
        save(wifi);
        Map<String, Object> wifi1 = (Map<String, Object>) GatewayServer.state().get("wifi1");
        assertEquals("Home24", wifi1.get("SSID"));
        assertEquals("newkey2024", wifi1.get("PWD"));

        ((ViewPager) ((ViewGroup) wifi.findViewById(R.id.banner)).getChildAt(0)).setCurrentItem(2);
        // Page 2 of the banner pager, set just above, shows the 5G name, which is waited for
        // before its rows are edited.
        AppRobot.assertShows(wifi, "CU_2C3D_5G", 20000);
        edit(wifi, R.id.wifi_5_name_ll, "Home5G");
        edit(wifi, R.id.wifi_5_key_ll, "newkey5555");
        save(wifi);
        Map<String, Object> wifi5 = (Map<String, Object>) GatewayServer.state().get("wifi5");
        assertEquals("Home5G", wifi5.get("SSID"));
        assertEquals("newkey5555", wifi5.get("PWD"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void locallyThe24GKeyIsCheckedAgainstTheLocalPasswordThenSet() {
        Activity grid = ToolsRobot.grid();
        ToolsRobot.local();
        Activity wifi = ToolsRobot.tile(grid, "WiFi名称密码");
        AppRobot.assertShows(wifi, "CU_2C3D", 20000);
        edit(wifi, R.id.wifi_24_key_ll, "localkey88");
        save(wifi);
        Map<String, Object> wifi1 = (Map<String, Object>) GatewayServer.state().get("wifi1");
        assertEquals("localkey88", wifi1.get("PWD"));
        // The login value stored on the device is updated to the new key as well.
        assertEquals("localkey88", new PreferenceHelper().getLoginValue(wifi, "LocalPwdParse"));
    }

    private static void edit(Activity wifi, int row, String text) {
        AppRobot.tap(wifi.findViewById(row));
        ToolsRobot.dialogInput(text);
    }

    private static void save(Activity wifi) {
        // Clears earlier toasts, so the wait below cannot match the toast left by a previous save.
        ShadowToast.reset();
        AppRobot.tap(wifi.findViewById(R.id.title_rightBtn));
        ToolsRobot.dialogClick("确定");
        assertTrue(AppRobot.waitForToast("设置成功", 20000));
    }
}
