/*
 * Robolectric tests of the gateway setup login. Each test opens setup through ConfigRobot and logs
 * in, either by typing or by scanning a QR code. It then checks the screen texts, toasts and
 * stored token that follow.
 */
package com.zalvivex.hebei.components.config;

import android.Manifest;
import android.app.Activity;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.config.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoginFragmentTest {
    @Test
    public void logsInWithTheLocalPasswordAndOffersTheModes() {
        Activity config = ConfigRobot.openConfig();
        ConfigRobot.logIn(config, "useradmin", ConfigRobot.PASSWORD);
        // The screen texts are the failure message, so a timeout reports what was on screen
        // instead of the mode choice.
        assertTrue(AppRobot.texts(config), AppRobot.waitForText(config, "请选择上网方式", 10000));
        assertTrue(AppRobot.waitForToast("认证成功", 1000));
    }

    @Test
    public void wrongPasswordIsRefused() {
        Activity config = ConfigRobot.openConfig();
        ConfigRobot.logIn(config, "useradmin", "not" + ConfigRobot.PASSWORD);
        assertTrue(AppRobot.waitForToast("用户名或密码错误", 10000));
        assertFalse(AppRobot.texts(config).contains("请选择上网方式"));
        // A refused login leaves the Token preference as the empty string.
        assertEquals("", new PreferenceHelper().getLoginValue(config, "Token"));
    }

    @Test
    public void scannedQrCodeFillsTheLogin() {
        Activity config = ConfigRobot.openConfig();
        // Camera permission is granted before the tap so that the scanner screen opens.
        // ConfigRobot.scan then picks that screen up with AppRobot.next().
        shadowOf(AppRobot.app()).grantPermissions(Manifest.permission.CAMERA);
        AppRobot.click(AppRobot.withText(config, "扫码登录"));
        ConfigRobot.scan(config, "http://op.gateway.example/app/download?username=useradmin&password=1&pwd="
                + ConfigRobot.PASSWORD);
        // The user name from the code's query lands in the form. The test still has to tap 登录
        // itself.
        assertTrue(AppRobot.texts(config).contains("useradmin"));
        AppRobot.click(AppRobot.withText(config, "登录"));
        assertTrue(AppRobot.texts(config), AppRobot.waitForText(config, "请选择上网方式", 10000));
    }

    @Test
    public void qrCodeOfAnotherKindIsRefused() {
        Activity config = ConfigRobot.openConfig();
        shadowOf(AppRobot.app()).grantPermissions(Manifest.permission.CAMERA);
        AppRobot.click(AppRobot.withText(config, "扫码登录"));
        ConfigRobot.scan(config, "http://shop.example/item?id=42&pwd=1");
        assertTrue(AppRobot.waitForToast("请扫描正确的二维码", 1000));
        // The password field stays empty, so nothing from the refused code's pwd parameter is
        // filled in.
        assertEquals("", ((android.widget.EditText) config.findViewById(R.id.config_pwd_et)).getText().toString());
    }
}
