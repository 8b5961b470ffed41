package com.zalvivex.hebei.components.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.StartRobot;
import com.zalvivex.hebei.components.equipments.EquipmentActivity;
import com.zalvivex.hebei.config.PreferenceHelper;
import com.zalvivex.hebei.crypto.Sha256Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.CloudServer;

import static com.zalvivex.hebei.AppRobot.PASSWORD;
import static com.zalvivex.hebei.AppRobot.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    /** The login form, reached from the login home that the welcome screen opens when nobody is logged in. */
    static Activity loginForm() {
        // LoginActivity is started directly, so the first screen is its home with the "登录" button.
        Activity login = AppRobot.start(new Intent(AppRobot.app(), LoginActivity.class));
        AppRobot.click(AppRobot.withText(login, "登录"));
        return login;
    }

    @Test
    public void logInOpensHome() {
        AppRobot.standIns();
        CloudServer.addUser(PHONE, PASSWORD);
        Activity login = loginForm();
        AppRobot.type(login, R.id.login_et_phone, PHONE);
        AppRobot.type(login, R.id.login_et_pwd, PASSWORD);
        StartRobot.click(login, R.id.login_btn_done);

        // A successful login finishes this activity, and only then is the next started activity
        // checked.
        assertTrue(AppRobot.waitFor(() -> login.isFinishing(), 10000));
        Activity next = AppRobot.next();
        assertEquals(EquipmentActivity.class, next.getClass());
        PreferenceHelper prefs = new PreferenceHelper();
        assertEquals(PHONE, prefs.getLoginValue(AppRobot.app(), "username"));
        // The password is kept only as its hash, so a check against the plain text would fail.
        assertEquals(Sha256Util.sha256(PASSWORD), prefs.getLoginValue(AppRobot.app(), "password"));
    }

    @Test
    public void refusedLoginsAndWhatTheScreenCatches() {
        AppRobot.standIns();
        CloudServer.addUser(PHONE, PASSWORD);
        Activity login = loginForm();
        AppRobot.type(login, R.id.login_et_phone, PHONE);
        AppRobot.type(login, R.id.login_et_pwd, "wrong123");
        StartRobot.click(login, R.id.login_btn_done);
        // After a refusal the activity stays open.
        assertTrue(AppRobot.waitForToast("手机号或密码错误", 10000));
        assertTrue(!login.isFinishing());

        // Any other code shows the server's message.
        AppRobot.type(login, R.id.login_et_phone, "13900139000");
        // The password is still "wrong123". The unknown phone is refused for that reason, not for
        // the password.
        StartRobot.click(login, R.id.login_btn_done);
        assertTrue(AppRobot.waitForToast("该手机号未注册", 10000));

        // The button only takes a valid phone and a password of 6 or more.
        AppRobot.type(login, R.id.login_et_pwd, "abc12");
        // "abc12" has five characters, one short of six, so the button turns off.
        assertFalse(login.findViewById(R.id.login_btn_done).isEnabled());
        AppRobot.type(login, R.id.login_et_phone, "12345678901");
        // This eleven-digit number is rejected as a phone, and the phone error string is shown.
        assertTrue(AppRobot.texts(login).contains(login.getString(R.string.regist_phone_error)));
        // A 19x number is a valid phone.
        AppRobot.type(login, R.id.login_et_pwd, PASSWORD);
        AppRobot.type(login, R.id.login_et_phone, "19912345678");
        // With both fields valid again, the button is enabled again.
        assertTrue(login.findViewById(R.id.login_btn_done).isEnabled());

        // No network: nothing is sent.
        AppRobot.type(login, R.id.login_et_phone, PHONE);
        AppRobot.type(login, R.id.login_et_pwd, PASSWORD);
        ConnectivityManager network = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen report that there is no network.
        shadowOf(network).setActiveNetworkInfo(null);
        StartRobot.click(login, R.id.login_btn_done);
        // The toast appears on the click with no wait. idle(500) then gives time to confirm that
        // the activity did not finish.
        assertEquals("当前网络不可用，请检查网络", StartRobot.toast());
        AppRobot.idle(500);
        assertTrue(!login.isFinishing());
        // Restores a connected Wi-Fi network so the later steps are not stopped by the network
        // check.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // The keyboard's Done on the password field tries to log in whatever the button's state.
        TextView pwd = (TextView) login.findViewById(R.id.login_et_pwd);
        AppRobot.type(login, R.id.login_et_phone, "");
        pwd.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRobot.idle(0);
        // An empty phone is caught before anything is sent, and the empty-phone string is shown.
        assertTrue(AppRobot.texts(login).contains(login.getString(R.string.regist_phone_empty)));

        AppRobot.type(login, R.id.login_et_phone, PHONE);
        AppRobot.type(login, R.id.login_et_pwd, "");
        pwd.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRobot.idle(0);
        // An empty password with a valid phone shows the empty-password string in the same way.
        assertTrue(AppRobot.texts(login).contains(login.getString(R.string.regist_pwd_empty)));
    }
}
