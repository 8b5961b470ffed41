/*
 * Drives the camera settings screen from the live view. It switches the camera off and starts a
 * firmware upgrade, checking each command on the live camera map. It renames the camera and
 * carries the new name back to the settings screen and then the live view, using
 * CameraRobot.returnResult. Finally it deletes the camera, and both screens must finish while the
 * user's camera map empties.
 */
package com.unicom.wohome.play;

import android.app.Activity;
import android.widget.EditText;

import com.unicom.wohome.CameraRobot;
import com.unicom.wohome.R;
import com.zalvivex.hebei.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QihuReplaySettingActivityTest {
    @Test
    public void switchesPowerUpgradesRenamesAndDeletes() {
        Activity play = CameraRobot.liveView();
        Map<String, Object> camera = CameraRobot.camera();
        Activity settings = openSettings(play);
        AppRobot.assertShows(settings, "当前版本 1.0.0", 15000);

        AppRobot.click(AppRobot.withText(settings, "摄像头开关"));
        assertTrue(AppRobot.waitForToast("设置成功", 10000));
        assertEquals("poweroff", camera.get("command"));
        // After the poweroff command, the camera's state in the cloud reads "0".
        assertEquals("0", camera.get("state"));
        AppRobot.click(AppRobot.withText(settings, "固件升级"));
        assertTrue(AppRobot.waitForToast("正在升级固件..", 10000));
        assertEquals("upg", camera.get("command"));

        AppRobot.click(AppRobot.withText(settings, "摄像头名称"));
        Activity rename = AppRobot.next();
        ((EditText) rename.findViewById(R.id.et_devicename)).setText("书房");
        AppRobot.click(AppRobot.withText(rename, "保存"));
        assertTrue(AppRobot.waitForToast("重命名成功", 10000));
        assertEquals("书房", camera.get("title"));
        // Robolectric does not hand back the rename screen's result by itself. returnResult
        // delivers it, and it fails if the rename screen has not finished.
        CameraRobot.returnResult(settings, rename);
        assertTrue(AppRobot.texts(settings).contains("书房"));
        AppRobot.click(settings.findViewById(R.id.backIv));
        // The settings result carries the new name back to the live view.
        CameraRobot.returnResult(play, settings);
        assertTrue(AppRobot.texts(play).contains("书房"));

        settings = openSettings(play);
        AppRobot.click(AppRobot.withText(settings, "删除摄像头"));
        // Deletion runs in the background, so the loop polls for up to 10 s for the settings
        // screen to finish.
        long end = System.currentTimeMillis() + 10000;
        while (!settings.isFinishing() && System.currentTimeMillis() < end) {
            AppRobot.idle(100);
        }
        assertTrue(play.isFinishing() && settings.isFinishing());
        assertTrue(((Map<?, ?>) CloudServer.user(AppRobot.PHONE).get("cameras")).isEmpty());
    }

    /**
     * Opens the live view's menu, then its settings entry, and returns the started screen. The
     * picture-and-sound test also uses it.
     */
    static Activity openSettings(Activity play) {
        AppRobot.click(play.findViewById(R.id.iv_more));
        AppRobot.click(play.findViewById(R.id.iv_setting));
        return AppRobot.next();
    }
}
