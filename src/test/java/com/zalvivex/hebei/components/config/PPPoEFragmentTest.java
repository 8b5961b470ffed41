package com.zalvivex.hebei.components.config;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PPPoEFragmentTest {
    @Test
    public void setsTheAccountChecksItAndOpensLoginFromTheGuide() {
        Activity config = ConfigRobot.loggedIn();
        AppRobot.click(AppRobot.withText(config, "宽带账号密码"));
        // Lets the app run for a second before the fields are typed into.
        AppRobot.idle(1000);
        AppRobot.type(config, R.id.broadband_et_account, "0311abc@adsl");
        AppRobot.type(config, R.id.broadband_et_key, "net2026pw");
        AppRobot.click(config.findViewById(R.id.pppoe_dialmode));
        // The dial-mode choice opens as a PopupWindow, so its button is found through the
        // application shadow's latest popup rather than the activity's views.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(AppRobot.app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_dial_ondemand).performClick();
        AppRobot.idle(0);
        AppRobot.type(config, R.id.pppoe_idleTime, "30");
        AppRobot.click(AppRobot.withText(config, "下一步"));
        assertTrue(AppRobot.texts(config), AppRobot.waitForText(config, "正在配置", 10000));
        assertTrue(AppRobot.texts(config), AppRobot.waitForText(config, "配置完成", 20000));
        Map<String, Object> account = account();
        assertEquals("0311abc@adsl", account.get("Account"));
        assertEquals("net2026pw", account.get("Password"));
        // The on-demand button is stored as DIAL_ONDEMAND, and the idle time arrives as the string
        // "30".
        assertEquals("DIAL_ONDEMAND", account.get("DialMode"));
        assertEquals("30", account.get("IdleTime"));
        config.findViewById(R.id.guide_login).performClick();
        Activity login = AppRobot.next();
        assertTrue(AppRobot.texts(login), AppRobot.texts(login).contains("忘记密码?"));
        // The guide's login button opens the login screen and finishes setup.
        assertTrue(config.isFinishing());
    }

    @Test
    public void nextNeedsAccountPasswordAndIdleTimeAndARefusedSettingStays() {
        Activity config = ConfigRobot.loggedIn();
        AppRobot.click(AppRobot.withText(config, "宽带账号密码"));
        AppRobot.idle(1000);
        View next = config.findViewById(R.id.pppoe_next);
        AppRobot.type(config, R.id.broadband_et_account, "0311abc@adsl");
        // Next needs both account and password; with the account alone it stays disabled.
        assertFalse(next.isEnabled());
        AppRobot.type(config, R.id.broadband_et_key, "net2026pw");
        assertTrue(next.isEnabled());
        AppRobot.type(config, R.id.pppoe_idleTime, "");
        assertFalse(next.isEnabled());
        // The account's watcher enables Next again with the idle time still empty: nothing is sent.
        AppRobot.type(config, R.id.broadband_et_account, "0311abc@adsl");
        assertTrue(next.isEnabled());
        AppRobot.click(next);
        AppRobot.idle(500);
        // Calling equals on the literal means a missing Account (null) also passes. This check
        // shows that the click with an empty idle time sent nothing.
        assertFalse("0311abc@adsl".equals(account().get("Account")));
        AppRobot.type(config, R.id.pppoe_idleTime, "5");

        ((List<?>) GatewayServer.state().get("tokens")).clear();
        AppRobot.click(next);
        assertTrue(AppRobot.waitForToast("设置PPPoE账号参数失败", 10000));
        assertTrue(AppRobot.texts(config).contains("下一步"));
        // The refused request leaves the stored dial mode at DIAL_ALWAYSON, and the screen stays
        // on the step with 下一步.
        assertEquals("DIAL_ALWAYSON", account().get("DialMode"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> account() {
        return (Map<String, Object>) ((Map<String, Object>) GatewayServer.state().get("pppoe")).get("2_INTERNET_R_VID_41");
    }
}
