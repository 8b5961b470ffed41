/*
 * Tests where a launch leads. On first launch the welcome text shows and then the guide. With the
 * welcome flag cleared and nobody signed in, the launch screen finishes and LoginActivity opens.
 * With a signed-in user, EquipmentActivity opens. Each case prepares AppRobot before launch,
 * because the route depends on the state present when the screen starts.
 */
package com.zalvivex.hebei.components.welcome;

import android.app.Activity;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.RealSleep;
import com.zalvivex.hebei.components.equipments.EquipmentActivity;
import com.zalvivex.hebei.components.login.LoginActivity;
import com.zalvivex.hebei.config.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class WelcomeActivityTest {
    @Test
    public void firstLaunchShowsWelcomeThenGuide() {
        AppRobot.standIns();
        Activity welcome = AppRobot.launch();
        System.out.println(AppRobot.texts(welcome));
        // The welcome text is read right after launch, before the guide text is waited for.
        assertTrue(AppRobot.texts(welcome).contains("沃家网关"));
        assertTrue(AppRobot.waitForText(welcome, "管理家庭网关", 10000));
        System.out.println(AppRobot.texts(welcome));
    }

    @Test
    public void laterLaunchWithNobodyLoggedInOpensLoginHome() {
        AppRobot.standIns();
        // Set before launch so that the screen reads it when it starts.
        new PreferenceHelper().setWelcomeState(AppRobot.app(), false);
        Activity welcome = AppRobot.launch();
        // Polls for up to 10 seconds for the screen to finish on its own.
        assertTrue(AppRobot.waitFor(() -> welcome.isFinishing(), 10000));
        Activity login = AppRobot.next();
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(AppRobot.texts(login).contains("首次配置网关"));
    }

    @Test
    public void launchWithAUserLoggedInOpensHome() {
        AppRobot.signedIn();
        Activity welcome = AppRobot.launch();
        assertTrue(AppRobot.waitFor(() -> welcome.isFinishing(), 10000));
        Activity home = AppRobot.next();
        assertEquals(EquipmentActivity.class, home.getClass());
        assertTrue(AppRobot.texts(home).contains("首页"));
    }
}
