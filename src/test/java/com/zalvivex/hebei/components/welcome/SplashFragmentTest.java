/*
 * Tests the first-launch guide. After the welcome text shows, the pager is moved to its second and
 * third pages and each page's text is checked. The enter button then closes the screen and opens
 * LoginActivity, and the welcome flag in PreferenceHelper ends up cleared. The test runs with the
 * RealSleep shadow.
 */
package com.zalvivex.hebei.components.welcome;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.RealSleep;
import com.zalvivex.hebei.StartRobot;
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
public class SplashFragmentTest {
    @Test
    public void swipeThroughTheGuideThenLogin() {
        AppRobot.standIns();
        Activity welcome = AppRobot.launch();
        assertTrue(AppRobot.waitForText(welcome, "管理家庭网关", 10000));
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);

        // Where a swipe settles (Robolectric draws no animation frames for the pager's scroll).
        pager.setCurrentItem(1, false);
        // idle(0) runs the queued tasks, so the new page is laid out before its texts are read.
        AppRobot.idle(0);
        assertTrue(AppRobot.texts(welcome).contains("Wi-Fi 随心设置"));
        pager.setCurrentItem(2, false);
        AppRobot.idle(0);
        assertTrue(AppRobot.texts(welcome).contains("网络工具"));

        StartRobot.click(welcome, R.id.iv_into);
        assertTrue(welcome.isFinishing());
        Activity login = AppRobot.next();
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(AppRobot.texts(login).contains("首次配置网关"));
        // Going through the guide clears the flag; with it cleared, a later launch goes to login,
        // as WelcomeActivityTest shows.
        assertTrue(!new PreferenceHelper().isWelcomeState(AppRobot.app()));
    }
}
