package com.zalvivex.hebei.components.equipments.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.equipments.EquipRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ParentControlActivityTest {

    /** Pick a device; the templates listed, the one it uses marked; one deleted. */
    @Test
    public void templatesListedInUseMarkedAndOneDeleted() {
        Activity home = AppRobot.home();
        EquipRobot.gatewayTemplate("Homework");
        EquipRobot.gatewayTemplate("Weekend");
        // The device's template is set before the screen opens, so the in-use mark is drawn from
        // it when the list loads.
        EquipRobot.gatewayDevice("iPad").put("TemplateName", "Weekend");
        Activity par = EquipRobot.parentalControl(home, "iPad");
        // Waiting for "使用中" ensures the list has loaded with its marks before inUse reads single
        // rows.
        assertTrue(AppRobot.waitForText(par, "使用中", 10000));
        assertTrue(inUse(par, "Weekend"));
        assertFalse(inUse(par, "Homework"));

        // The swipe reveals the row's "删除" action. Deleting the template that is not in use leaves
        // "Weekend" as the one row, still marked.
        EquipRobot.swipeAndTap(par, "Homework", "删除");
        assertTrue(AppRobot.waitForToast("模板删除成功！", 10000));
        assertFalse(EquipRobot.templates().containsKey("Homework"));
        assertTrue(waitForRows(par, 1));
        assertTrue(AppRobot.waitForText(par, "使用中", 10000));
        assertTrue(inUse(par, "Weekend"));
    }

    /** From a device's own screen the templates are those of that device. */
    @Test
    public void deviceScreenShowsTheTemplateOfThatDevice() {
        Activity home = AppRobot.home();
        EquipRobot.gatewayTemplate("Homework");
        EquipRobot.gatewayTemplate("Weekend");
        EquipRobot.gatewayDevice("iPad").put("TemplateName", "Weekend");
        // The two devices use different templates. The screen opened from iPhone-XR's page must
        // mark Homework, which shows it asks about that device and not iPad.
        EquipRobot.gatewayDevice("iPhone-XR").put("TemplateName", "Homework");
        Activity info = EquipRobot.device(home, "iPhone-XR");
        EquipRobot.tap(info, "家长控制");
        Activity par = AppRobot.next();
        assertTrue(AppRobot.waitForText(par, "使用中", 10000));
        assertTrue(inUse(par, "Homework"));
        assertFalse(inUse(par, "Weekend"));
    }

    /** The same locally, over the gateway's port. */
    @Test
    public void templatesListedAndDeletedLocally() {
        Activity home = EquipRobot.homeLocal();
        EquipRobot.gatewayTemplate("Homework");
        EquipRobot.gatewayTemplate("Weekend");
        EquipRobot.gatewayDevice("iPad").put("TemplateName", "Weekend");
        Activity par = EquipRobot.parentalControl(home, "iPad");
        assertTrue(AppRobot.waitForText(par, "使用中", 10000));
        assertTrue(inUse(par, "Weekend"));
        EquipRobot.swipeAndTap(par, "Homework", "删除");
        assertTrue(AppRobot.waitForToast("模板删除成功！", 10000));
        assertFalse(EquipRobot.templates().containsKey("Homework"));
    }

    /**
     * Polls every 100 ms, letting the app run through idle, until the adapter holds the wanted
     * number of rows or 10000 ms pass. The final recheck gives the result, so a timeout returns
     * false instead of throwing.
     */
    private static boolean waitForRows(Activity par, int rows) {
        RecyclerView list = (RecyclerView) par.findViewById(R.id.par_modeList_rv);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() != rows && System.currentTimeMillis() < end) {
            AppRobot.idle(100);
        }
        return list.getAdapter().getItemCount() == rows;
    }

    /** Whether the template's row shows "使用中". */
    private static boolean inUse(Activity par, String template) {
        // Goes from the row's text view to its parent, so the status view must sit under that same
        // parent. isShown is false if the mark or any of its ancestors is hidden.
        View row = (View) AppRobot.withText(par, template).getParent();
        return row.findViewById(R.id.item_mode_tv_status).isShown();
    }
}
