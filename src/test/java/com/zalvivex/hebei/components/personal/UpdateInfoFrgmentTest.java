/*
 * Tests the profile screen reached through the centre's 账号安全 row, where edit() opens a row's
 * dialog, fills its fields and confirms. One test checks that password, email, name and phone
 * changes reach CloudServer's user record and the stored login values. The other checks that bad
 * input gives a toast, keeps the dialog open and leaves the server record unchanged. edit()
 * returns the dialog so callers can inspect or dismiss it.
 */
package com.zalvivex.hebei.components.personal;

import android.app.Activity;
import android.app.Dialog;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.StartRobot;
import com.zalvivex.hebei.crypto.Sha256Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.CloudServer;

import static com.zalvivex.hebei.AppRobot.PASSWORD;
import static com.zalvivex.hebei.AppRobot.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateInfoFrgmentTest {

    /** The profile screen, the centre's "账号安全" row. */
    static Activity profile() {
        Activity personal = PersonalFragmentTest.personal();
        AppRobot.click(AppRobot.withText(personal, "账号安全"));
        return personal;
    }

    /** Opens the row's dialog, fills its fields in order and presses 确定; returns the dialog. */
    static Dialog edit(Activity profile, int row, int[] fields, String... values) {
        StartRobot.click(profile, row);
        Dialog dialog = AppRobot.dialog();
        // values needs at least as many entries as fields; the i-th value goes into the i-th field
        // id.
        for (int i = 0; i < fields.length; i++) {
            AppRobot.type(dialog.findViewById(fields[i]), values[i]);
        }
        StartRobot.clickInDialog(dialog, "确定");
        return dialog;
    }

    /**
     * Field ids of the password dialog in order: old, new, confirm.
     */
    static final int[] PASSWORDS = {R.id.dialog_modify_pwd_old, R.id.dialog_modify_pwd_new, R.id.dialog_modify_pwd_surenew};

    @Test
    public void passwordEmailNameAndPhoneAreSentAndConfirmed() {
        Activity profile = profile();
        // This map is fetched once before the edits and read after each one; after the phone
        // change it is still the record, though no longer found under PHONE.
        Map<String, Object> user = CloudServer.user(PHONE);

        edit(profile, R.id.myprofile_ll_key, PASSWORDS, PASSWORD, "new12345", "new12345");
        assertTrue(AppRobot.waitForToast("修改成功", 10000));
        assertEquals("new12345", user.get("password"));
        // The server record holds the new password as typed, while the app stores only its
        // SHA-256.
        assertEquals(Sha256Util.sha256("new12345"), PersonalFragmentTest.login("password"));

        edit(profile, R.id.myprofile_ll_email, new int[]{R.id.dialog_modify_email_et}, "me@home.example");
        assertTrue(AppRobot.waitForText(profile, "me@home.example", 10000));
        assertEquals("me@home.example", user.get("email"));

        edit(profile, R.id.myprofile_ll_name, new int[]{R.id.dialog_modify_user_et_name}, "张三");
        assertTrue(AppRobot.waitForText(profile, "张三", 10000));
        assertEquals("张三", user.get("realName"));

        String phone = "13900139000";
        edit(profile, R.id.myprofile_ll_phone, new int[]{R.id.dialog_modify_phone}, phone);
        assertTrue(AppRobot.waitForText(profile, phone, 10000));
        assertEquals(phone, user.get("username"));
        assertNull(CloudServer.user(PHONE));
        assertEquals(phone, PersonalFragmentTest.login("username"));
        assertEquals("修改成功", StartRobot.toast());
    }

    @Test
    public void theScreenChecksWhatIsTyped() {
        Activity profile = profile();
        // Each row is old, new and confirm input, then the expected toast: wrong old password, a
        // 5-character new one, a mismatched confirm, and a new one equal to the old.
        String[][] cases = {
                {"wrong123", "new12345", "new12345", "原密码错误！"},
                {PASSWORD, "new12", "new12", "新密码最少6位"},
                {PASSWORD, "new12345", "new54321", "确认密码和新密码不一致"},
                {PASSWORD, PASSWORD, PASSWORD, "新密码不能和原密码一致"},
        };
        for (String[] c : cases) {
            Dialog dialog = edit(profile, R.id.myprofile_ll_key, PASSWORDS, c[0], c[1], c[2]);
            assertEquals(c[3], StartRobot.toast());
            // A refused entry leaves the dialog up; dismissing it lets the next case open a fresh
            // one.
            assertTrue(dialog.isShowing());
            dialog.dismiss();
        }
        edit(profile, R.id.myprofile_ll_phone, new int[]{R.id.dialog_modify_phone}, "12345");
        assertEquals("请输入正确手机号", StartRobot.toast());
        edit(profile, R.id.myprofile_ll_email, new int[]{R.id.dialog_modify_email_et}, "me@");
        assertEquals("请输入正确邮箱", StartRobot.toast());
        // Half a second lets any request that was sent reach the server before its record is
        // checked.
        AppRobot.idle(500);
        assertEquals(PASSWORD, CloudServer.user(PHONE).get("password"));
        assertEquals("", CloudServer.user(PHONE).get("email"));
    }
}
