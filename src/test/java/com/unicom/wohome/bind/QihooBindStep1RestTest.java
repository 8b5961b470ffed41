/*
 * Drives the camera binding flow from the camera tab, and checks that the reset screen releases
 * its prompt players. The first test walks through reset, Wi-Fi entry, sound-wave sending,
 * connection, camera selection and naming. It then reads CloudServer to confirm the signed-in user
 * holds exactly one camera with the chosen name. The second test builds the reset screen directly
 * with an ActivityController, so it can pause the screen and read its private players by
 * reflection.
 */
package com.unicom.wohome.bind;

import android.Manifest;
import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.EditText;

import com.unicom.wohome.CameraRobot;
import com.unicom.wohome.R;
import com.zalvivex.hebei.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import standin.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QihooBindStep1RestTest {
    @Test
    public void bindsANewCameraThroughTheSixSteps() {
        // cameraTab(false) binds no camera, so the user's camera map starts empty and the count of
        // one at the end can only come from this flow.
        Activity tab = CameraRobot.cameraTab(false);
        // The Wi-Fi step reads its SSID from the connection set here, which the check on the next
        // screen relies on.
        CameraRobot.onWifi("HomeWiFi");
        // The storage permissions are granted before the flow starts.
        shadowOf(AppRobot.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRobot.click(AppRobot.withText(tab, "添加设备"));
        Activity reset = AppRobot.next();
        // Each 1.5 s idle lets the reset screen's queued work run before the next choice is
        // tapped.
        AppRobot.idle(1500);
        AppRobot.click(AppRobot.withText(reset, "蓝红灯交替闪烁"));
        AppRobot.idle(1500);
        AppRobot.click(AppRobot.withText(reset, "已复位，进行下一步"));

        Activity wifi = AppRobot.next();
        assertTrue(AppRobot.texts(wifi).contains("HomeWiFi"));
        ((EditText) wifi.findViewById(R.id.edtPassword)).setText("wifi-pass-1");
        AppRobot.click(AppRobot.withText(wifi, "下一步"));

        Activity sound = AppRobot.next();
        // waitHurrying wakes the sound screen's sleeping worker threads every 100 ms, so its
        // one-second-a-step countdown does not run in real time.
        CameraRobot.waitHurrying(sound, "发送声波");
        AppRobot.click(AppRobot.withText(sound, "发送声波"));
        CameraRobot.waitHurrying(sound, "发送完毕,等待摄像头发出");
        AppRobot.click(AppRobot.withText(sound, "听到提示音，下一步"));

        Activity connect = AppRobot.next();
        // The connecting screen starts the selection screen on its own, and nextHurrying waits up
        // to 15 s for that while hurrying its countdown.
        Activity select = CameraRobot.nextHurrying(connect);
        // The expected toast embeds the device ID shown on the selection screen, tying the online
        // toast to that camera. The timeout of 0 expects the toast to be there already.
        assertTrue(AppRobot.waitForToast("摄像头 " + ((android.widget.TextView) select.findViewById(R.id.devIDTv)).getText() + " 上线了", 0));
        AppRobot.click(AppRobot.withText(select, "绑定摄像头"));
        Activity success = CameraRobot.nextHurrying(select);
        ((EditText) success.findViewById(R.id.edt_device_name)).setText("客厅");
        AppRobot.click(AppRobot.withText(success, "完成"));
        assertTrue(AppRobot.waitForToast("命名成功", 10000));
        // CloudServer.user returns the user as a map whose "cameras" entry maps each camera to its
        // own map.
        Map<String, Object> cameras = (Map<String, Object>) CloudServer.user(AppRobot.PHONE).get("cameras");
        assertEquals(1, cameras.size());
        assertEquals("客厅", ((Map<String, Object>) cameras.values().iterator().next()).get("title"));
        // Both the first and the last screen of the flow must have finished.
        assertTrue(reset.isFinishing() && success.isFinishing());
    }

    /** Prompts that have played out are released when back in step 2 rebuilds them, and when the screen is left. */
    @Test
    public void finishedPromptsAreReleased() {
        // Every prompt is given a one-second length, so each one plays out within the 1.5 s idles.
        CameraRobot.sounds();
        // setup() takes the screen through create, start and resume, so the later pause() is a
        // real lifecycle step.
        ActivityController<QihooBindStep1Rest> controller = Robolectric.buildActivity(QihooBindStep1Rest.class).setup();
        QihooBindStep1Rest reset = controller.get();
        AppRobot.idle(1500);
        AppRobot.click(AppRobot.withText(reset, "蓝红灯交替闪烁"));
        AppRobot.idle(1500);
        // The player is read by its private field name, so renaming that field breaks this test.
        MediaPlayer played = ReflectionHelpers.getField(reset, "noSoundPlayer");
        reset.onBackPressed();
        // END is the released state of Robolectric's media player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
        AppRobot.idle(1500);
        // Pausing the screen must release the green-light prompt that played after going back.
        controller.pause();
        MediaPlayer green = ReflectionHelpers.getField(reset, "greenLightPlayer");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(green).getState());
    }
}
