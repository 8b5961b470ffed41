/*
 * Tests the push receiver by sending it broadcasts shaped like JPush intents and checking what the
 * app stores and shows. push builds and sends the broadcast, then lets the app run it. open sends
 * an opened-notification push and checks that the next screen is PersonalActivity showing "消息中心".
 * The message screen shows the opened alert first, else the text stored under "JPushContent", else
 * "暂无消息".
 */
package com.zalvivex.hebei.push;

import android.app.Activity;
import android.content.Intent;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.components.personal.PersonalActivity;
import com.zalvivex.hebei.config.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /** A push as the JPush service hands it to the app: a broadcast with the action and extras. */
    static void push(String action, String alert) {
        Intent intent = new Intent(action);
        intent.addCategory(AppRobot.app().getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        // A null alert leaves the extra out, so the screen must fall back to the stored text.
        if (alert != null) {
            intent.putExtra("cn.jpush.android.ALERT", alert);
        }
        AppRobot.app().sendBroadcast(intent);
        AppRobot.idle(0);
    }

    /** Opening the notification: the receiver starts the screen, which shows the message list. */
    static Activity open(String alert) {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", alert);
        Activity messages = AppRobot.next();
        assertEquals(PersonalActivity.class, messages.getClass());
        assertTrue(AppRobot.texts(messages).contains("消息中心"));
        return messages;
    }

    @Test
    public void receivedNotificationIsStoredAndShownWhenOpened() {
        AppRobot.home();
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "网关固件已升级");
        // A received notification's alert is stored in the login preferences before anything is
        // opened.
        assertEquals("网关固件已升级", new PreferenceHelper().getLoginValue(AppRobot.app(), "JPushContent"));

        // The push is opened without an alert, so the text shown comes from the preferences.
        Activity messages = open(null);
        assertTrue(AppRobot.texts(messages).contains("网关固件已升级"));
    }

    @Test
    public void theOpenedAlertComesFirstThenTheStoredTextThenNone() {
        AppRobot.signedIn();
        // With no alert and nothing stored yet, the placeholder text is shown.
        assertTrue(AppRobot.texts(open(null)).contains("暂无消息"));
        new PreferenceHelper().saveLoginValue(AppRobot.app(), "JPushContent", "旧消息");
        // "旧消息" is stored and "新消息" arrives with the push; only the pushed alert may appear.
        String shown = AppRobot.texts(open("新消息"));
        assertTrue(shown.contains("新消息") && !shown.contains("旧消息"));
    }
}
