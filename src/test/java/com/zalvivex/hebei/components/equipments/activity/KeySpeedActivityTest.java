/*
 * Tests of the speed-up switch screen, reached through a device screen's "一键提速" entry. The gateway
 * device map from EquipRobot.gatewayDevice is the input, set before the screen opens. It is also
 * where each tap's result is checked, so the screen must read and write that same state.
 * openSpeedUp waits for loading to finish before it returns, so the switch shows the gateway's
 * value.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.app.Activity;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.equipments.EquipRobot;
import com.zalvivex.hebei.view.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KeySpeedActivityTest {

    /** The switch shows the device's speed-up as the gateway has it; off, then on again. */
    @Test
    public void speedUpSwitchOffAndOn() {
        Activity home = AppRobot.home();
        Map<String, Object> pc = EquipRobot.gatewayDevice("DESKTOP-PC");
        // This is set before the screen opens, so the switch's checked state at load can only come
        // from this value.
        pc.put("Speedup", "1");
        Activity speed = openSpeedUp(home, "DESKTOP-PC");
        SwitchButton button = (SwitchButton) speed.findViewById(R.id.keyspeed_sbtn);
        assertTrue(button.isChecked());

        // Each tap flips the switch and sends a request. The toast wait lets the reply arrive
        // before the switch and "Speedup" are checked; the value goes to "0" and then back to "1".
        AppRobot.tap(button);
        assertTrue(AppRobot.waitForToast("取消提速", 10000));
        assertFalse(button.isChecked());
        assertEquals("0", pc.get("Speedup"));
        AppRobot.tap(button);
        assertTrue(AppRobot.waitForToast("提速成功", 10000));
        assertTrue(button.isChecked());
        assertEquals("1", pc.get("Speedup"));
    }

    /** The same locally, over the gateway's port. */
    @Test
    public void speedUpLocally() {
        Activity home = EquipRobot.homeLocal();
        Activity speed = openSpeedUp(home, "iPhone-XR");
        // No "Speedup" is set for this device, so one tap is expected to turn speed-up on, giving
        // "提速成功" and "1".
        AppRobot.tap(speed.findViewById(R.id.keyspeed_sbtn));
        assertTrue(AppRobot.waitForToast("提速成功", 10000));
        assertEquals("1", EquipRobot.gatewayDevice("iPhone-XR").get("Speedup"));
    }

    private static Activity openSpeedUp(Activity home, String device) {
        Activity info = EquipRobot.device(home, device);
        EquipRobot.tap(info, "一键提速");
        Activity speed = AppRobot.next();
        // Waits up to 10000 ms for loading to end, so callers see the switch as set from the
        // gateway and not its default.
        EquipRobot.waitUntilLoaded(10000);
        return speed;
    }
}
