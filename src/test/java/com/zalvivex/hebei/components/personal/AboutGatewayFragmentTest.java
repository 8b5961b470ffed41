/*
 * Opens 关于 from the personal centre and checks that the version label and the version line show.
 */
package com.zalvivex.hebei.components.personal;

import android.app.Activity;

import com.zalvivex.hebei.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutGatewayFragmentTest {
    @Test
    public void aboutShowsTheAppsVersion() {
        Activity personal = PersonalFragmentTest.personal();
        AppRobot.click(AppRobot.withText(personal, "关于"));
        String shown = AppRobot.texts(personal);
        assertTrue(shown.contains("版本号："));
        // Passing shown as the message prints all the screen text on failure, and the surrounding
        // newlines require 1.0 to be a whole line.
        assertTrue(shown, shown.contains("\n1.0\n"));
    }
}
