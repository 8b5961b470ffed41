/*
 * Tests the blacklist screen, reached through the home screen's 网络管理 tools and its 黑名单 item.
 * Devices are blocked by setting InternetAccessRight to "0" in the gateway's records before the
 * screen opens. Each one is restored by swiping its row and tapping 恢复, and the result is checked
 * on screen and in the records.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.app.Activity;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.components.equipments.EquipRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BlackActivityTest {

    /** The blocked devices listed by name (from the tools tab); one restored. */
    @Test
    public void blockedDevicesListedAndOneRestored() {
        Activity home = AppRobot.home();
        // Both devices are blocked before the screen opens, so they show when it loads.
        EquipRobot.gatewayDevice("iPad").put("InternetAccessRight", "0");
        EquipRobot.gatewayDevice("MiBOX-TV").put("InternetAccessRight", "0");
        Activity black = openBlacklist(home);
        assertTrue(AppRobot.waitForText(black, "MiBOX-TV", 10000));
        assertTrue(AppRobot.texts(black).contains("iPad"));

        EquipRobot.swipeAndTap(black, "iPad", "恢复");
        assertTrue(AppRobot.waitForToast("恢复成功", 10000));
        // Only the swiped row's device is restored, while MiBOX-TV stays blocked and listed.
        assertEquals("1", EquipRobot.gatewayDevice("iPad").get("InternetAccessRight"));
        assertEquals("0", EquipRobot.gatewayDevice("MiBOX-TV").get("InternetAccessRight"));
        assertFalse(AppRobot.texts(black).contains("iPad"));
        assertTrue(AppRobot.texts(black).contains("MiBOX-TV"));
    }

    /** The same locally, over the gateway's port. */
    @Test
    public void restoredLocally() {
        Activity home = EquipRobot.homeLocal();
        EquipRobot.gatewayDevice("iPad").put("InternetAccessRight", "0");
        Activity black = openBlacklist(home);
        assertTrue(AppRobot.waitForText(black, "iPad", 10000));
        EquipRobot.swipeAndTap(black, "iPad", "恢复");
        // Once its only device is restored, the list shows its empty message.
        assertTrue(AppRobot.waitForText(black, "黑名单中还没有设备哦~", 10000));
        assertEquals("1", EquipRobot.gatewayDevice("iPad").get("InternetAccessRight"));
    }

    private static Activity openBlacklist(Activity home) {
        EquipRobot.tap(home, "网络管理");
        Activity tools = AppRobot.next();
        // Waits for the tools to appear so the item can be found by its text.
        AppRobot.waitForText(tools, "黑名单", 10000);
        // Uses tapItem rather than tap because 黑名单 is an adapter item and needs the list's item
        // click.
        EquipRobot.tapItem(tools, "黑名单");
        return AppRobot.next();
    }
}
