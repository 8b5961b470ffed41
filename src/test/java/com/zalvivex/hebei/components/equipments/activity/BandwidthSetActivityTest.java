/*
 * Tests the speed-limit screen opened from the iPhone-XR device screen. Limits are preset in the
 * gateway's record for the device and set through each direction's input dialog. They are checked
 * on screen with the Kb/s suffix and in the record's DsBandwidth and UsBandwidth fields. The local
 * variant runs the same path over the gateway's port.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.app.Activity;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.components.equipments.EquipRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BandwidthSetActivityTest {

    /** The device's limits as the gateway has them; one set; out of range and blank refused. */
    @Test
    public void limitsReadSetAndOutOfRangeRefused() {
        Activity home = AppRobot.home();
        Map<String, Object> phone = EquipRobot.gatewayDevice("iPhone-XR");
        // Only the download limit is preset, so the upload limit shows as unlimited.
        phone.put("DsBandwidth", "512");
        Activity band = openLimits(home);
        assertTrue(AppRobot.waitForText(band, "512Kb/s", 10000));
        assertTrue(AppRobot.texts(band).contains("不限"));

        // Changing the upload limit must leave the record's download value as it was.
        setLimit(band, "上传限速", "1024");
        assertTrue(AppRobot.waitForToast("设置成功", 10000));
        assertTrue(AppRobot.texts(band).contains("1024Kb/s"));
        assertEquals("1024", phone.get("UsBandwidth"));
        assertEquals("512", phone.get("DsBandwidth"));

        // The value 2000000 is refused, and both the screen and the record keep 512.
        setLimit(band, "下载限速", "2000000");
        assertTrue(AppRobot.waitForToast("请输入合理数值", 10000));
        assertTrue(AppRobot.texts(band).contains("512Kb/s"));
        assertEquals("512", phone.get("DsBandwidth"));

        // A blank entry is refused at once, so the latest toast is read without waiting.
        setLimit(band, "下载限速", "");
        assertEquals("请输入下行最大带宽值", ShadowToast.getTextOfLatestToast());
    }

    /** The same locally, over the gateway's port. */
    @Test
    public void limitsSetAndRefusedLocally() {
        Activity home = EquipRobot.homeLocal();
        Activity band = openLimits(home);
        // Sets limits only after the screen's loading dialog is gone.
        EquipRobot.waitUntilLoaded(10000);
        setLimit(band, "下载限速", "2048");
        assertTrue(AppRobot.waitForToast("设置成功", 10000));
        assertEquals("2048", EquipRobot.gatewayDevice("iPhone-XR").get("DsBandwidth"));
        setLimit(band, "上传限速", "9999999999");
        assertTrue(AppRobot.waitForToast("请输入合理数值", 10000));
        // The refused upload value leaves the record's UsBandwidth at "0".
        assertEquals("0", EquipRobot.gatewayDevice("iPhone-XR").get("UsBandwidth"));
    }

    private static Activity openLimits(Activity home) {
        Activity info = EquipRobot.device(home, "iPhone-XR");
        EquipRobot.tap(info, "限速设置");
        return AppRobot.next();
    }

    /**
     * Taps the direction's row, types the value in Kb/s into its dialog and confirms it.
     */
    private static void setLimit(Activity band, String direction, String kbps) {
        EquipRobot.tap(band, direction);
        EquipRobot.typeInDialog(kbps);
        EquipRobot.tapInDialog("确定");
    }
}
