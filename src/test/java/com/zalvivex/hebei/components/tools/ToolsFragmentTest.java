/*
 * Checks the tools grid's tile names and order. With the cloud's speed-test addresses set, the
 * 光网测速 tile leads the grid and a tile opens its screen. With both addresses cleared that tile is
 * absent, and with the gateway offline a tile opens nothing and a toast says so. tiles() reads
 * each grid item's name from the adapter in order.
 */
package com.zalvivex.hebei.components.tools;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.equipments.EquipmentActivity;
import com.zalvivex.hebei.components.tools.activity.ToolTimeActivity;
import com.zalvivex.hebei.components.tools.bean.ToolsGridViewBean;
import com.zalvivex.hebei.config.PreferenceHelper;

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
public class ToolsFragmentTest {
    /**
     * The tiles common to both cases, one name a line with a trailing newline, in the form tiles()
     * builds.
     */
    private static final String TILES = "WiFi定时\n访客WiFi\nWiFi名称密码\n网关名称\n流量统计\n黑名单\n网络诊断\n网关信息\n设置\n";

    @Test
    public void theTilesShowWithTheSpeedTestFirstAndATileOpensItsScreen() {
        Activity grid = ToolsRobot.grid();
        assertEquals("光网测速\n" + TILES, tiles(grid));
        Activity timer = ToolsRobot.tile(grid, "WiFi定时");
        assertTrue(timer instanceof ToolTimeActivity);
        assertEquals("WiFi定时开关", timer.getIntent().getStringExtra("TOOLTITLE"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withoutTestAddressesThereIsNoSpeedTestAndAnOfflineGatewayRefusesTiles() {
        AppRobot.signedIn();
        CloudServer.bindGateway(AppRobot.PHONE);
        Map<String, Object> speed = (Map<String, Object>) CloudServer.state().get("speed");
        // Clearing both addresses drops the speed-test tile; Online "0" makes the gateway report
        // offline.
        speed.put("testUrl", "");
        speed.put("downloadUrl", "");
        GatewayServer.state().put("Online", "0");
        // Home is started directly after signing in and binding, and the test waits until the
        // stored initStatus reads 6 before opening the grid.
        Activity home = AppRobot.start(new Intent(AppRobot.app(), EquipmentActivity.class));
        ToolsRobot.waitUntil(() -> "6".equals(new PreferenceHelper().getLoginValue(AppRobot.app(), "initStatus")));
        Activity grid = ToolsRobot.grid(home);
        assertEquals(TILES, tiles(grid));
        // tile() gives null because no screen starts, and the offline toast is the only result.
        assertNull(ToolsRobot.tile(grid, "WiFi定时"));
        assertEquals("您的网关不在线", ShadowToast.getTextOfLatestToast());
    }

    /** The names on the grid's tiles, in order, one a line. */
    private static String tiles(Activity grid) {
        AdapterView<?> view = (AdapterView<?>) grid.findViewById(R.id.tools_gridview);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < view.getCount(); i++) {
            names.append(((ToolsGridViewBean) view.getItemAtPosition(i)).getPicName()).append('\n');
        }
        return names.toString();
    }
}
