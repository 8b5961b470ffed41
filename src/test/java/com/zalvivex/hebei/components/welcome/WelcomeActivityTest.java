package com.zalvivex.hebei.components.welcome;

import android.app.Activity;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.RealSleep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class WelcomeActivityTest {
    @Test
    public void firstLaunchShowsWelcomeThenGuide() {
        AppRobot.standIns();
        Activity welcome = AppRobot.launch();
        System.out.println(AppRobot.texts(welcome));
        assertTrue(AppRobot.texts(welcome).contains("沃家网关"));
        assertTrue(AppRobot.waitForText(welcome, "管理家庭网关", 10000));
        System.out.println(AppRobot.texts(welcome));
    }
}
