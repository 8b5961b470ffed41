/*
 * Drives PersonalActivity and checks four things against CloudServer's state and the stored login
 * preferences: the user-info fetch, a server refusal, the update check and log-out. The personal()
 * helpers reach the screen the way a user does, through the home screen's title gateway picker,
 * and the other tests in this package share them. login() reads one stored login value back so
 * tests can assert what the app saved.
 */
package com.zalvivex.hebei.components.personal;

import android.app.Activity;
import android.app.Dialog;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.StartRobot;
import com.zalvivex.hebei.components.login.LoginActivity;
import com.zalvivex.hebei.config.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CloudServer;

import static com.zalvivex.hebei.AppRobot.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    /** The personal centre as the app reaches it: home screen, the gateway picker in the title, "管理". */
    static Activity personal() {
        return personal(AppRobot.home());
    }

    static Activity personal(Activity home) {
        // center_right_ll opens the gateway picker dialog, and its 管理 entry starts the centre,
        // which AppRobot.next() then returns.
        StartRobot.click(home, R.id.center_right_ll);
        StartRobot.clickInDialog(AppRobot.dialog(), "管理");
        Activity personal = AppRobot.next();
        assertEquals(PersonalActivity.class, personal.getClass());
        return personal;
    }

    static String login(String key) {
        return new PreferenceHelper().getLoginValue(AppRobot.app(), key);
    }

    @Test
    public void userInfoIsFetchedAndShown() {
        String head = "http://api.service.example:6001/head/me.jpg";
        Activity home = AppRobot.home();
        // The head portrait is set on the server after home is up but before the centre opens, so
        // it can only reach the stored login values through a fetch made from here on.
        CloudServer.user(PHONE).put("headPortrait", head);
        Activity personal = personal(home);
        assertTrue(AppRobot.waitFor(() -> head.equals(login("headPortrait")), 10000));
        assertTrue(AppRobot.texts(personal).contains(PHONE));
    }

    @Test
    public void userInfoRefusedShowsTheServersMessage() {
        AppRobot.signedIn();
        // The stored username now differs from the signed-in PHONE, and the test expects the
        // server's refusal toast while the centre still shows its rows.
        new PreferenceHelper().saveLoginValue(AppRobot.app(), "username", "13900139000");
        Activity personal = AppRobot.start(new android.content.Intent(AppRobot.app(), PersonalActivity.class));
        assertTrue(AppRobot.waitForToast("该手机号未注册", 10000));
        assertTrue(AppRobot.texts(personal).contains("账号安全"));
    }

    @Test
    public void updateCheckOffersANewerVersionOnly() {
        Activity personal = personal();
        // Server version code 2 brings the update dialog; after 稍后更新 dismisses it, version code 1
        // gets the already-latest toast instead.
        CloudServer.setAppVersion(2, "2.0", "http://update.example:6001/common/android/download");
        AppRobot.click(AppRobot.withText(personal, "版本更新"));
        Dialog offer = StartRobot.waitForDialog("检测到新版本，立即更新吗?", 10000);
        assertNotNull(offer);
        StartRobot.clickInDialog(offer, "稍后更新");

        CloudServer.setAppVersion(1, "1.0", "http://update.example:6001/common/android/download");
        AppRobot.click(AppRobot.withText(personal, "版本更新"));
        assertTrue(AppRobot.waitForToast("已是最新版本", 10000));
    }

    @Test
    public void logOutClearsTheLoginAndShowsTheLoginHome() {
        Activity personal = personal();
        // Push is marked running under PHONE so the test can see log-out stop it and clear its
        // alias.
        StartRobot.pushRunning(PHONE);
        AppRobot.click(AppRobot.withText(personal, "退出登录"));
        Dialog confirm = StartRobot.waitForDialog("确认退出程序?", 2000);
        StartRobot.clickInDialog(confirm, "确定");

        assertTrue(personal.isFinishing());
        assertEquals("", login("username"));
        assertEquals("", login("password"));
        assertTrue(StartRobot.pushStopped());
        assertEquals("", StartRobot.pushAlias());
        Activity next = AppRobot.next();
        assertEquals(LoginActivity.class, next.getClass());
        assertTrue(AppRobot.texts(next).contains("首次配置网关"));
    }
}
