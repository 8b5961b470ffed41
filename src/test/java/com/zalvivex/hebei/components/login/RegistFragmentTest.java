package com.zalvivex.hebei.components.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.RealSleep;
import com.zalvivex.hebei.StartRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.CloudServer;

import static com.zalvivex.hebei.AppRobot.PASSWORD;
import static com.zalvivex.hebei.AppRobot.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** RealSleep: the code screen's countdown runs on a worker thread that sleeps a second a tick. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class RegistFragmentTest {

    /** The register screen, from the login home's "注册" button, with the phone typed and sent. */
    static Activity sendPhone(String phone) {
        Activity login = AppRobot.start(new Intent(AppRobot.app(), LoginActivity.class));
        AppRobot.click(AppRobot.withText(login, "注册"));
        AppRobot.type(login, R.id.regist_et_phone, phone);
        AppRobot.click(AppRobot.withText(login, "下一步"));
        return login;
    }

    @Test
    public void registerWithTheCodeThenLogIn() {
        AppRobot.standIns();
        Activity login = sendPhone(PHONE);
        assertTrue(AppRobot.waitForText(login, "验证码已发送至", 10000));
        // After the countdown has ticked, the get-code label becomes a seconds count such as
        // "59秒". The 5000 ms wait covers the worker's one-second sleeps.
        assertTrue(AppRobot.waitFor(() -> textOf(login, R.id.regist_get_code).matches("\\d+秒"), 5000));

        AppRobot.type(login, R.id.regist_et_code, CloudServer.lastCode(PHONE));
        AppRobot.type(login, R.id.regist_et_pwd, PASSWORD);
        StartRobot.click(login, R.id.regist_btn_login);

        // Registration returns to the login form with the phone already filled in.
        assertTrue(AppRobot.waitForText(login, "忘记密码?", 10000));
        assertEquals(PHONE, textOf(login, R.id.login_et_phone));
        assertEquals(PASSWORD, CloudServer.user(PHONE).get("password"));
    }

    @Test
    public void refusedRegistrations() {
        AppRobot.standIns();
        CloudServer.addUser(PHONE, PASSWORD);
        Activity login = sendPhone(PHONE);
        // A phone that is already taken gives a toast, and the screen stays on the phone step.
        assertTrue(AppRobot.waitForToast("该手机号已被注册", 10000));
        assertTrue(AppRobot.texts(login).contains("下一步"));

        String other = "13900139000";
        AppRobot.type(login, R.id.regist_et_phone, other);
        AppRobot.click(AppRobot.withText(login, "下一步"));
        assertTrue(AppRobot.waitForText(login, "验证码已发送至", 10000));
        String code = CloudServer.lastCode(other);
        // Picks a six-digit code that differs from the issued one.
        AppRobot.type(login, R.id.regist_et_code, code.equals("000000") ? "111111" : "000000");
        AppRobot.type(login, R.id.regist_et_pwd, PASSWORD);
        StartRobot.click(login, R.id.regist_btn_login);
        assertTrue(AppRobot.waitForToast("验证码错误，请重新输入！", 10000));
        // A refused code creates no user for that phone.
        assertEquals(null, CloudServer.user(other));
    }

    @Test
    public void aCodeAlreadySentStillLeadsToTheCodeScreen() {
        AppRobot.standIns();
        Activity login = sendPhone(PHONE);
        assertTrue(AppRobot.waitForText(login, "验证码已发送至", 10000));
        String code = CloudServer.lastCode(PHONE);
        // The title's left button goes back to the phone step.
        StartRobot.click(login, R.id.title_leftBtn);
        assertTrue(AppRobot.texts(login).contains("下一步"));

        AppRobot.click(AppRobot.withText(login, "下一步"));
        assertTrue(AppRobot.waitForText(login, "验证码已发送至", 10000));
        // lastCode is unchanged after the second "下一步", so no different code was issued and the
        // screen still moved to the code step.
        assertEquals(code, CloudServer.lastCode(PHONE));
        assertTrue(AppRobot.waitFor(() -> textOf(login, R.id.regist_get_code).matches("\\d+秒"), 5000));
    }

    static String textOf(Activity activity, int id) {
        // Throws a NullPointerException if the id is not in the current layout, for example once
        // the fragment holding the view is gone.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
