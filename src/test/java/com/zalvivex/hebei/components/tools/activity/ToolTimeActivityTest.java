/*
 * Tests the WiFi timer. The screen shows the end and start times from the timer map in
 * GatewayServer's state, the checkbox toggles Enable, and the pick helper sets a time through the
 * dialog's two NumberPickers. The first test checks that reading leaves StartTime intact, that
 * disabling writes "0", and that re-enabling shows 23:00 and 07:00 rather than the earlier values.
 * The second shows that a start time equal to the end time is refused with a toast while the
 * dialog stays open.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.app.Activity;
import android.widget.NumberPicker;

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
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ToolTimeActivityTest {
    @Test
    @SuppressWarnings("unchecked")
    public void timerIsReadThenEnabledAndItsTimesSet() {
        Activity grid = ToolsRobot.grid();
        Map<String, Object> state = (Map<String, Object>) GatewayServer.state().get("timer");
        state.put("StartTime", "01:00");
        state.put("EndTime", "06:00");
        state.put("Enable", "1");
        Activity timer = ToolsRobot.tile(grid, "WiFi定时");
        // The end time is shown first, then the start time.
        AppRobot.assertShows(timer, "06:00关闭 01:00开启", 20000);
        // Waits so that any write caused by the read would have landed before StartTime is
        // checked.
        AppRobot.idle(1000);
        assertEquals("reading the timer changes it", "01:00", state.get("StartTime"));
        AppRobot.click(timer.findViewById(R.id.time_cb));
        AppRobot.assertShows(timer, "定时开关未开启，开启后WiFi将按设定的时间自动关闭和开启", 20000);
        assertEquals("0", state.get("Enable"));
        AppRobot.click(timer.findViewById(R.id.time_cb));
        // Re-enabling shows 23:00 and 07:00, not the 06:00 and 01:00 read at first.
        AppRobot.assertShows(timer, "23:00关闭 07:00开启", 20000);
        pick(timer, R.id.time_on_ll, 6, 30);
        AppRobot.assertShows(timer, "23:00关闭 06:30开启", 20000);
        pick(timer, R.id.time_off_ll, 22, 15);
        AppRobot.assertShows(timer, "22:15关闭 06:30开启", 20000);
        assertEquals("06:30", state.get("StartTime"));
        assertEquals("22:15", state.get("EndTime"));
        assertEquals("1", state.get("Enable"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void locallyATimeEqualToTheOtherIsRefusedAndAnotherSaved() {
        Activity grid = ToolsRobot.grid();
        ToolsRobot.local();
        Map<String, Object> state = (Map<String, Object>) GatewayServer.state().get("timer");
        state.put("Enable", "1");
        Activity timer = ToolsRobot.tile(grid, "WiFi定时");
        AppRobot.assertShows(timer, "23:00关闭 07:00开启", 20000);
        // 23:00 equals the current end time, so this save is refused.
        pick(timer, R.id.time_on_ll, 23, 0);
        assertEquals("开始时间和关闭时间不能一致", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal and has to be cancelled before the next pick.
        assertNotNull(AppRobot.dialog());
        ToolsRobot.dialogClick("取消");
        pick(timer, R.id.time_on_ll, 8, 5);
        AppRobot.assertShows(timer, "23:00关闭 08:05开启", 20000);
        assertEquals("08:05", state.get("StartTime"));
    }

    /**
     * Taps the row, sets hour and minute directly on the pickers, then confirms. The hour uses a
     * 24-hour scale, as 22 for 22:15 shows.
     */
    private static void pick(Activity timer, int row, int hour, int minute) {
        AppRobot.tap(timer.findViewById(row));
        ((NumberPicker) AppRobot.dialog().findViewById(R.id.hourpicker)).setValue(hour);
        ((NumberPicker) AppRobot.dialog().findViewById(R.id.minuteicker)).setValue(minute);
        ToolsRobot.dialogClick("确定");
    }
}
