package com.zalvivex.hebei.components.login;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.StartRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CloudServer;

import static com.zalvivex.hebei.AppRobot.PASSWORD;
import static com.zalvivex.hebei.AppRobot.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgotPWDFragmentTest {

    /** The forgot-password screen from the login form's link, the phone typed on the form. */
    static Activity forgot(String phone) {
        // The calling test must run AppRobot.standIns() first, as each test here does.
        Activity login = LoginFragmentTest.loginForm();
        AppRobot.type(login, R.id.login_et_phone, phone);
        AppRobot.click(AppRobot.withText(login, "忘记密码?"));
        // The phone typed on the login form must be carried over into the forgot screen's own
        // field.
        assertEquals(phone, RegistFragmentTest.textOf(login, R.id.forgetpwd_et_phone));
        StartRobot.click(login, R.id.forgetpwd_next);
        return login;
    }

    @Test
    public void resetThePasswordThenLogIn() {
        AppRobot.standIns();
        CloudServer.addUser(PHONE, PASSWORD);
        Activity login = forgot(PHONE);
        assertTrue(AppRobot.waitForText(login, "验证码已发送至", 10000));

        // Reads the code the server last issued for this phone, so no message needs to be
        // received.
        AppRobot.type(login, R.id.forgetpwd_et_code, CloudServer.lastCode(PHONE));
        AppRobot.type(login, R.id.forgetpwd_et_pwd, "new12345");
        AppRobot.type(login, R.id.forgetpwd_et_pwd_second, "new12345");
        StartRobot.click(login, R.id.forgetpwd_done);

        // Success goes back to the login form, recognised by its forgot link.
        assertTrue(AppRobot.waitForText(login, "忘记密码?", 10000));
        assertEquals("new12345", CloudServer.user(PHONE).get("password"));
    }

    @Test
    public void unknownPhoneUnequalPasswordsAndAWrongCode() {
        AppRobot.standIns();
        Activity login = forgot("13900139000");
        // An unregistered phone is refused, and the screen stays on the phone step, whose hint is
        // checked.
        assertTrue(AppRobot.waitForToast("该手机号未注册", 10000));
        assertTrue(AppRobot.texts(login).contains("请输入注册时使用的手机号"));

        CloudServer.addUser(PHONE, PASSWORD);
        AppRobot.type(login, R.id.forgetpwd_et_phone, PHONE);
        StartRobot.click(login, R.id.forgetpwd_next);
        assertTrue(AppRobot.waitForText(login, "验证码已发送至", 10000));
        String code = CloudServer.lastCode(PHONE);
        AppRobot.type(login, R.id.forgetpwd_et_code, code);
        AppRobot.type(login, R.id.forgetpwd_et_pwd, "new12345");
        AppRobot.type(login, R.id.forgetpwd_et_pwd_second, "new54321");
        ((TextView) login.findViewById(R.id.forgetpwd_et_pwd_second)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRobot.idle(0);
        assertEquals("两次密码不一致", StartRobot.toast());

        // Picks a six-digit code that is sure to differ from the issued one, whatever that code
        // is.
        AppRobot.type(login, R.id.forgetpwd_et_code, code.equals("000000") ? "111111" : "000000");
        AppRobot.type(login, R.id.forgetpwd_et_pwd_second, "new12345");
        StartRobot.click(login, R.id.forgetpwd_done);
        assertTrue(AppRobot.waitForToast("验证码错误", 10000));
        assertTrue(AppRobot.texts(login).contains("完成"));
        // After a wrong code the screen stays on the step with "完成", and the stored password is
        // unchanged.
        assertEquals(PASSWORD, CloudServer.user(PHONE).get("password"));
    }
}
