/*
 * Checks that the push switch is stored as the isOpen login value and that push is stopped or
 * restarted to match. Reopening the screen must show the stored state, and turning on the sound
 * switch also turns push back on.
 */
package com.zalvivex.hebei.components.personal;

import android.app.Activity;
import android.view.KeyEvent;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.StartRobot;
import com.zalvivex.hebei.view.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushNoticeFragmentTest {
    @Test
    public void switchesAreStoredAndApplied() {
        Activity personal = PersonalFragmentTest.personal();
        // Push is started with no alias so the test can watch the switch stop it and later restart
        // it.
        StartRobot.pushRunning(null);
        AppRobot.click(AppRobot.withText(personal, "推送通知"));
        SwitchButton push = (SwitchButton) personal.findViewById(R.id.push_notified_sb);
        assertTrue(push.isChecked());

        AppRobot.click(push);
        assertEquals("false", PersonalFragmentTest.login("isOpen"));
        assertTrue(StartRobot.pushStopped());

        // Back to the centre and in again: the switch shows what was stored.
        personal.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // idle(0) runs the queued back navigation before the row is looked up again.
        AppRobot.idle(0);
        AppRobot.click(AppRobot.withText(personal, "推送通知"));
        // Looked up again after reopening, since the earlier reference may belong to the closed
        // screen.
        push = (SwitchButton) personal.findViewById(R.id.push_notified_sb);
        assertFalse(push.isChecked());

        // The sound switch turns push back on with it.
        AppRobot.click(personal.findViewById(R.id.voice_notified_sb));
        assertTrue(push.isChecked());
        assertEquals("true", PersonalFragmentTest.login("isOpen"));
        assertFalse(StartRobot.pushStopped());
    }
}
