/*
 * Runs the connecting screen with no camera on the line, and speeds up its one-second countdown by
 * interrupting its sleeping worker threads. Without a wave ID or device, the countdown runs down
 * to zero and a popup offers to start again from the reset step. With reconnect set, the screen
 * toasts success and finishes without starting anything else.
 */
package com.unicom.wohome.bind;

import android.app.Activity;
import android.content.Intent;

import com.unicom.wohome.CameraRobot;
import com.unicom.wohome.R;
import com.zalvivex.hebei.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QihooBindStep4ConnectTest {
    @Test
    public void noCameraHeardTheWaveSoTheSearchFails() {
        Activity connect = AppRobot.start(new Intent(AppRobot.app(), QihooBindStep4Connect.class));
        long end = System.currentTimeMillis() + 15000;
        // The loop polls for up to 15 s and stops as soon as the failure popup shows.
        while (CameraRobot.popup() == null && System.currentTimeMillis() < end) {
            CameraRobot.hurry(QihooBindStep4Connect.class);
            AppRobot.idle(100);
        }
        // On failure, the screen's texts are reported, showing how far the countdown got.
        assertTrue(AppRobot.texts(connect), AppRobot.texts(connect).contains("\n0秒以后将连接成功"));
        // btn_readd in the failure popup sends the user back to the reset step.
        AppRobot.click(CameraRobot.popup().findViewById(R.id.btn_readd));
        assertEquals(QihooBindStep1Rest.class.getName(), CameraRobot.nextIntent().getComponent().getClassName());
    }

    @Test
    public void aReconnectedCameraEndsTheBinding() {
        Intent intent = new Intent(AppRobot.app(), QihooBindStep4Connect.class);
        intent.putExtra("waveId", "5b0c1f6e-wave");
        intent.putExtra("device_id", "36C0A8F2B71E");
        // With reconnect true, the screen ends itself instead of going on to camera selection, so
        // no next intent is expected.
        intent.putExtra("reconnect", true);
        Activity connect = AppRobot.start(intent);
        long end = System.currentTimeMillis() + 15000;
        // The loop ends when the screen finishes or 15 s have passed.
        while (!connect.isFinishing() && System.currentTimeMillis() < end) {
            CameraRobot.hurry(QihooBindStep4Connect.class);
            AppRobot.idle(100);
        }
        assertTrue(AppRobot.waitForToast("连接成功", 0));
        assertTrue(connect.isFinishing());
        assertEquals(null, CameraRobot.nextIntent());
    }
}
