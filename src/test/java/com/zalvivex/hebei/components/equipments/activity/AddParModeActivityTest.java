/*
 * Tests the parental-control template editor, reached from the home screen's shortcut for the
 * device iPad. The helpers name, slot and pickTime drive its name dialog, its time-slot screen and
 * the time pickers. Each save is checked in the gateway's templates map through
 * EquipRobot.templates. Templates placed with EquipRobot.gatewayTemplate before the list screen
 * opens show in that list, while one placed after openAdd is seen only by the gateway when saving.
 * Child screens are left through EquipRobot.back so the parent receives their result.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.equipments.EquipRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddParModeActivityTest {

    /** A template with a name, a black list of URLs and two time slots. */
    @Test
    public void addTemplateWithUrlListAndTimeSlots() {
        Activity home = AppRobot.home();
        Activity par = EquipRobot.parentalControl(home, "iPad");
        AppRobot.waitForText(par, "还没有模板，点击右上角添加吧~", 10000);
        Activity add = openAdd(par);
        name(add, "Homework");

        // Ticks the URL filter before opening the black list, so the saved template carries both
        // the filter and its list.
        AppRobot.tap(add.findViewById(R.id.addmode_url_cb));
        EquipRobot.tap(add, "添加黑名单");
        Activity urls = AppRobot.next();
        AppRobot.type((EditText) urls.findViewById(R.id.bwnames_input_et), "www.game.example");
        EquipRobot.tap(urls, "添加");
        // The list screen is left through its title back button, and back then passes its result
        // to the add screen.
        AppRobot.tap(urls.findViewById(R.id.title_leftBtn));
        EquipRobot.back(add, urls);

        // The first slot is kept as offered, 18:00 to 21:00 on Monday to Friday as the saved
        // Duration shows. The second slot, added by the plus icon, shows "未完善" until it is set to
        // 09:00-11:30.
        slot(add, "时间设置（必填）", null, null);
        AppRobot.tap(add.findViewById(R.id.addmode_timeadd_iv));
        slot(add, "未完善", "09:00", "11:30");
        EquipRobot.tap(add, "保存");
        AppRobot.waitFor(add::isFinishing, 10000);
        assertEquals("添加模板成功", ShadowToast.getTextOfLatestToast());
        Map<?, ?> template = (Map<?, ?>) EquipRobot.templates().get("Homework");
        // Duration is compared as one string. Its key order EndTime, StartTime, RepeatDay is
        // therefore part of the check, and so are the repeat days 1,2,3,4,5 that the second slot
        // keeps as offered.
        assertEquals("[{\"EndTime\":\"21:00\",\"StartTime\":\"18:00\",\"RepeatDay\":\"1,2,3,4,5\"},"
                + "{\"EndTime\":\"11:30\",\"StartTime\":\"09:00\",\"RepeatDay\":\"1,2,3,4,5\"}]", template.get("Duration"));
        assertEquals("1", template.get("UrlFilterEnable"));
        assertEquals("0", template.get("UrlFilterPolicy"));
        assertEquals("[\"www.game.example\"]", template.get("UrlFilterList"));
        EquipRobot.back(par, add);
        assertTrue(AppRobot.waitForText(par, "Homework", 10000));
    }

    /** The eighth template is the last: the gateway refuses a ninth, and the screen offers none. */
    @Test
    public void limitOfEightRefused() {
        Activity home = AppRobot.home();
        // The gateway holds Mode1 to Mode7 before the list opens, so the add button still opens
        // the add screen.
        for (int i = 1; i <= 7; i++) {
            EquipRobot.gatewayTemplate("Mode" + i);
        }
        Activity par = EquipRobot.parentalControl(home, "iPad");
        AppRobot.waitForText(par, "Mode1", 10000);
        Activity add = openAdd(par);
        // The eighth template is added behind the open add screen, so this save is the ninth and
        // the gateway refuses it.
        EquipRobot.gatewayTemplate("Mode8");
        name(add, "Homework");
        slot(add, "时间设置（必填）", null, null);
        EquipRobot.tap(add, "保存");
        assertTrue(AppRobot.waitForToast("模板最多添加8个", 10000));
        assertFalse(EquipRobot.templates().containsKey("Homework"));

        // Leaving with the title back button asks for confirmation, and "是" leaves without saving.
        AppRobot.tap(add.findViewById(R.id.title_leftBtn));
        EquipRobot.tapInDialog("是");
        EquipRobot.back(par, add);
        RecyclerView list = (RecyclerView) par.findViewById(R.id.par_modeList_rv);
        // Polls the adapter for up to ten seconds of wall time, idling 100 ms each round, until it
        // holds all eight templates, so the limit check below runs against a full list.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() != 8 && System.currentTimeMillis() < end) {
            AppRobot.idle(100);
        }
        // Clears earlier toasts, so the toast read next can only come from tapping add on a full
        // list.
        ShadowToast.reset();
        AppRobot.tap(par.findViewById(R.id.title_rightBtn));
        assertEquals("模板最多添加8个", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppRobot.app()).getNextStartedActivity());
    }

    /** The same locally, over the gateway's port. */
    @Test
    public void addTemplateLocally() {
        // Same path as the first test but through homeLocal, so the save goes to the gateway over
        // its own port.
        Activity home = EquipRobot.homeLocal();
        Activity par = EquipRobot.parentalControl(home, "iPad");
        AppRobot.waitForText(par, "还没有模板，点击右上角添加吧~", 10000);
        Activity add = openAdd(par);
        name(add, "Homework");
        slot(add, "时间设置（必填）", null, null);
        EquipRobot.tap(add, "保存");
        AppRobot.waitFor(add::isFinishing, 10000);
        assertTrue(EquipRobot.templates().containsKey("Homework"));
    }

    /** A name the dialog refuses, then cancelled, leaves the name shown to be saved. */
    @Test
    public void aRefusedNameLeavesTheShownOneToSave() {
        Activity home = AppRobot.home();
        EquipRobot.gatewayTemplate("Mode1");
        Activity par = EquipRobot.parentalControl(home, "iPad");
        AppRobot.waitForText(par, "Mode1", 10000);
        Activity add = openAdd(par);
        name(add, "Homework");
        // A second name, already taken by Mode1, is refused with a toast while its dialog stays
        // open. 取消 then closes the dialog, and Homework stays shown and is saved.
        name(add, "Mode1");
        assertEquals("该模板名称已存在", ShadowToast.getTextOfLatestToast());
        EquipRobot.tapInDialog("取消");
        slot(add, "时间设置（必填）", null, null);
        EquipRobot.tap(add, "保存");
        AppRobot.waitFor(add::isFinishing, 10000);
        assertTrue(EquipRobot.templates().containsKey("Homework"));
    }

    /**
     * The list screen's title right button opens the add screen.
     */
    private static Activity openAdd(Activity par) {
        AppRobot.tap(par.findViewById(R.id.title_rightBtn));
        return AppRobot.next();
    }

    private static void name(Activity add, String name) {
        AppRobot.tap(add.findViewById(R.id.addmode_name_ll));
        EquipRobot.typeInDialog(name);
        EquipRobot.tapInDialog("确定");
    }

    /** Opens the time slot in the row showing rowText, sets its times (null: as offered), back. */
    private static void slot(Activity add, String rowText, String start, String end) {
        // The row text picks the slot: "时间设置（必填）" for the first one and "未完善" for one not yet set.
        EquipRobot.tap(add, rowText);
        Activity time = AppRobot.next();
        // When start is null, end is never read and the offered times stay.
        if (start != null) {
            pickTime(time, "开始时间", start);
            pickTime(time, "结束时间", end);
        }
        AppRobot.tap(time.findViewById(R.id.title_leftBtn));
        EquipRobot.back(add, time);
    }

    /**
     * Parses "HH:MM" by position: characters 0-1 give the hour and the characters from index 3
     * give the minute, so "09:30" sets 9 and 30.
     */
    private static void pickTime(Activity time, String row, String hhmm) {
        EquipRobot.tap(time, row);
        ((NumberPicker) EquipRobot.dialog().findViewById(R.id.hourpicker)).setValue(Integer.parseInt(hhmm.substring(0, 2)));
        ((NumberPicker) EquipRobot.dialog().findViewById(R.id.minuteicker)).setValue(Integer.parseInt(hhmm.substring(3)));
        EquipRobot.tapInDialog("确定");
    }
}
