/*
 * Tests a device's own screen, opened from the device's row on the home screen. It covers
 * blocking, unblocking and renaming through the screen's dialogs. Each change is checked on screen
 * and in the gateway's record for the device, which the tests hold as a live map. The long-name
 * test checks the text preset in the rename dialog, and the local variant runs the same path over
 * the gateway's port.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.app.Activity;
import android.widget.EditText;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.equipments.EquipRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    /** A device's screen shows it blocked; the user unblocks, blocks again and renames it. */
    @Test
    public void renameBlockAndUnblock() {
        Activity home = AppRobot.home();
        Map<String, Object> phone = EquipRobot.gatewayDevice("iPhone-XR");
        // The device is blocked before its screen opens, so 已拉黑 shows from the first load.
        phone.put("InternetAccessRight", "0");
        Activity info = EquipRobot.device(home, "iPhone-XR");
        assertTrue(AppRobot.waitForText(info, "已拉黑", 10000));

        EquipRobot.tap(info, "拉黑设备");
        // The block dialog offers both choices, and 不拉黑 sets InternetAccessRight back to "1".
        EquipRobot.tapInDialog("不拉黑");
        assertTrue(EquipRobot.waitForNoText(info, "已拉黑", 10000));
        assertEquals("1", phone.get("InternetAccessRight"));
        EquipRobot.tap(info, "拉黑设备");
        EquipRobot.tapInDialog("拉黑");
        assertTrue(AppRobot.waitForText(info, "已拉黑", 10000));
        assertEquals("0", phone.get("InternetAccessRight"));

        EquipRobot.tap(info, "修改设备名称");
        // A single space is refused as a blank name, and the dialog stays open for the next entry.
        EquipRobot.typeInDialog(" ");
        EquipRobot.tapInDialog("确定");
        assertEquals("请输入设备名称", ShadowToast.getTextOfLatestToast());
        EquipRobot.typeInDialog("Kid-Phone");
        EquipRobot.tapInDialog("确定");
        assertTrue(AppRobot.waitForToast("修改成功", 10000));
        assertTrue(AppRobot.texts(info).contains("Kid-Phone"));
        assertEquals("Kid-Phone", phone.get("Name"));
    }

    /** A name longer than the dialog's 32 characters opens the rename dialog cut to 32. */
    @Test
    public void aLongNameIsCutInTheRenameDialog() {
        Activity home = AppRobot.home();
        // The name has 35 characters, three over the limit, so the field should show
        // "Living-Room-Tablet-Of-The-Family".
        String name = "Living-Room-Tablet-Of-The-Family-01";
        EquipRobot.gatewayDevice("iPhone-XR").put("Name", name);
        // The home row is still found by the full 35-character name.
        Activity info = EquipRobot.device(home, name);
        EquipRobot.tap(info, "修改设备名称");
        EditText field = (EditText) EquipRobot.dialog().findViewById(R.id.dialog_edit_et);
        assertEquals(name.substring(0, 32), field.getText().toString());
    }

    /** The same locally, over the gateway's port. */
    @Test
    public void renameAndBlockLocally() {
        Activity home = EquipRobot.homeLocal();
        // The record is fetched before the screen changes it, so the checks below read the
        // gateway's live values.
        Map<String, Object> phone = EquipRobot.gatewayDevice("iPhone-XR");
        Activity info = EquipRobot.device(home, "iPhone-XR");
        // The screen's own blacklist check goes first: one request at a time on the gateway's port.
        AppRobot.idle(3000);
        EquipRobot.tap(info, "拉黑设备");
        EquipRobot.tapInDialog("拉黑");
        assertTrue(AppRobot.waitForText(info, "已拉黑", 10000));
        assertEquals("0", phone.get("InternetAccessRight"));
        EquipRobot.tap(info, "修改设备名称");
        EquipRobot.typeInDialog("Kid-Phone");
        EquipRobot.tapInDialog("确定");
        assertTrue(AppRobot.waitForToast("修改成功", 10000));
        assertEquals("Kid-Phone", phone.get("Name"));
    }
}
