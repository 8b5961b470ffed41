/*
 * Checks the Wi-Fi entry screen with and without a Wi-Fi connection. Without one, it shows a
 * not-connected label and a dialog asking for Wi-Fi. With one, it shows the SSID. An empty
 * password needs a confirmation in a popup before the sound step's intent is issued with the SSID
 * and the empty password.
 */
package com.unicom.wohome.bind;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.unicom.wohome.CameraRobot;
import com.unicom.wohome.R;
import com.zalvivex.hebei.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QihooBindStep2WifiInfoTest {
    @Test
    public void withoutWifiItAsksToConnectAndAnEmptyPasswordIsConfirmedFirst() {
        CameraRobot.sounds();
        Activity wifi = AppRobot.start(new Intent(AppRobot.app(), QihooBindStep2WifiInfo.class));
        assertTrue(AppRobot.texts(wifi).contains("未连接 WiFi"));
        // The latest alert dialog is the one this screen raised on start, because the test started
        // nothing else.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要在WiFi网络下配置", shadowOf(dialog).getTitle().toString());
        dialog.dismiss();

        CameraRobot.onWifi("HomeWiFi");
        // A fresh instance is started because only an instance started after onWifi shows the
        // SSID.
        wifi.finish();
        wifi = AppRobot.start(new Intent(AppRobot.app(), QihooBindStep2WifiInfo.class));
        assertTrue(AppRobot.texts(wifi).contains("HomeWiFi"));
        AppRobot.click(AppRobot.withText(wifi, "下一步"));
        // tv_quit in the popup confirms going on with the empty password.
        AppRobot.click(CameraRobot.popup().findViewById(R.id.tv_quit));
        // nextIntent reads the intent the screen started without launching the sound step.
        Intent sound = CameraRobot.nextIntent();
        assertEquals(QihooBindStep3ConfigWithSound.class.getName(), sound.getComponent().getClassName());
        assertEquals("HomeWiFi", sound.getStringExtra("SSID"));
        assertEquals("", sound.getStringExtra("SSID_PWD"));
    }
}
