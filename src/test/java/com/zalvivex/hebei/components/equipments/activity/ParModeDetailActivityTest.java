package com.zalvivex.hebei.components.equipments.activity;

import android.app.Activity;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.components.equipments.EquipRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ParModeDetailActivityTest {

    /** A template's detail (URL list, time slots); "使用" applies it to the device. */
    @Test
    public void templateShownAndUsedForDevice() {
        Activity home = AppRobot.home();
        EquipRobot.gatewayTemplate("Homework");
        Activity par = EquipRobot.parentalControl(home, "iPad");
        Activity detail = openDetail(par, "Homework");
        String texts = AppRobot.texts(detail);
        // The newlines on both sides make "启用" match only a whole line of the screen's text, not
        // part of a longer text.
        assertTrue(texts, texts.contains("\n启用\n") && texts.contains("黑名单列表") && texts.contains("18:00")
                && texts.contains("21:00") && texts.contains("周一,周二,周三,周四,周五"));
        // Tapping "时段二" switches the shown slot, after which the second slot's days and "11:30"
        // must appear.
        EquipRobot.tap(detail, "时段二");
        assertTrue(AppRobot.texts(detail).contains("周六,周日"));
        assertTrue(AppRobot.texts(detail).contains("11:30"));

        EquipRobot.tap(detail, "使用");
        // The apply request is taken as done once the screen is finishing, so the toast and the
        // gateway state are read only after that.
        AppRobot.waitFor(detail::isFinishing, 10000);
        assertEquals("绑定Homework模板成功！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("Homework", EquipRobot.gatewayDevice("iPad").get("TemplateName"));
        // Returns to the list, which reloads and should then mark the applied template as in use.
        EquipRobot.back(par, detail);
        assertTrue(AppRobot.waitForText(par, "使用中", 10000));
    }

    /** The same locally, over the gateway's port. */
    @Test
    public void templateUsedLocally() {
        Activity home = EquipRobot.homeLocal();
        EquipRobot.gatewayTemplate("Homework");
        Activity par = EquipRobot.parentalControl(home, "iPad");
        Activity detail = openDetail(par, "Homework");
        assertTrue(AppRobot.texts(detail).contains("周一,周二,周三,周四,周五"));
        EquipRobot.tap(detail, "使用");
        AppRobot.waitFor(detail::isFinishing, 10000);
        assertEquals("Homework", EquipRobot.gatewayDevice("iPad").get("TemplateName"));
    }

    private static Activity openDetail(Activity par, String template) {
        AppRobot.waitForText(par, template, 10000);
        EquipRobot.tap(par, template);
        Activity detail = AppRobot.next();
        // "18:00" is in the first slot of the template these tests add, so seeing it means the
        // detail has loaded. The boolean is ignored: if the text never shows, the helper still
        // returns after 10000 ms.
        AppRobot.waitForText(detail, "18:00", 10000);
        return detail;
    }
}
