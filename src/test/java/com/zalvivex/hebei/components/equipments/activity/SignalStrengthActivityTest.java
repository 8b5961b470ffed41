package com.zalvivex.hebei.components.equipments.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.equipments.EquipRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignalStrengthActivityTest {

    /** Both bands shown with their power marked; a power level set on each. */
    @Test
    public void bandsShownAndPowerLevelSet() {
        Activity home = AppRobot.home();
        // Setting the "wifi5" band to "80" before opening lets the second page be checked as
        // marked on row 1 without a tap.
        wifi("wifi5").put("PowerLevel", "80");
        Activity signal = openSignal(home);
        RecyclerView band24 = (RecyclerView) signal.findViewById(R.id.signal24_rv);
        RecyclerView band5 = (RecyclerView) signal.findViewById(R.id.signal5_rv);
        assertTrue(signal.findViewById(R.id.ll_banner).isShown());
        // At the start only the first page's list is visible.
        assertTrue(band24.isShown() && !band5.isShown());
        assertTrue(marked(band24, 2));

        // "标准模式" on the first page sets "wifi1" to "80" and moves the mark from row 2 to row 1.
        EquipRobot.tap(signal, "标准模式");
        assertTrue(AppRobot.waitForToast("信号强度设置成功", 10000));
        assertEquals("80", wifi("wifi1").get("PowerLevel"));
        assertTrue(marked(band24, 1) && !marked(band24, 2));

        ViewPager pages = EquipRobot.first(signal.findViewById(R.id.banner), ViewPager.class);
        // Moves to the next banner page in code. idle(0) then runs the pending UI work so the
        // visibility change is in place before the check.
        pages.setCurrentItem(pages.getCurrentItem() + 1);
        AppRobot.idle(0);
        assertTrue(band5.isShown() && !band24.isShown());
        assertTrue(marked(band5, 1));
        // Clears the earlier toast, so the wait below cannot pass on the first "信号强度设置成功".
        ShadowToast.reset();
        EquipRobot.tap(signal, "节能模式");
        assertTrue(AppRobot.waitForToast("信号强度设置成功", 10000));
        assertEquals("60", wifi("wifi5").get("PowerLevel"));
        // "节能模式" gives "60" and moves the mark to row 0.
        assertTrue(marked(band5, 0) && !marked(band5, 1));
    }

    /** The same locally, over the gateway's port. */
    @Test
    public void powerLevelSetLocally() {
        Activity home = EquipRobot.homeLocal();
        Activity signal = openSignal(home);
        EquipRobot.tap(signal, "标准模式");
        assertTrue(AppRobot.waitForToast("信号强度设置成功", 10000));
        assertEquals("80", wifi("wifi1").get("PowerLevel"));
    }

    private static Activity openSignal(Activity home) {
        EquipRobot.tap(home, "信号强度");
        Activity signal = AppRobot.next();
        EquipRobot.waitUntilLoaded(10000);
        return signal;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> wifi(String band) {
        // Returns the band's live map from the gateway state, so a put on it changes what the
        // screen will load. An unknown band key gives null.
        return (Map<String, Object>) GatewayServer.state().get(band);
    }

    /** Whether the row at this position shows the mark of the power in use. */
    private static boolean marked(RecyclerView list, int position) {
        // findViewByPosition returns only a row that is laid out; for a row off screen it gives
        // null, and the next line then throws a NullPointerException.
        View row = list.getLayoutManager().findViewByPosition(position);
        return row.findViewById(R.id.signalset_select_iv).getVisibility() == View.VISIBLE;
    }
}
