/*
 * Sets every control on the picture-and-sound screen and its prompt-sound screen, reached from the
 * live view through settings. It then checks the result in two places. The camera SDK's
 * CameraCmdApi is asked for the settings stored for the camera's SN. The JSON record that the
 * screens keep in the default shared preferences, under the same SN, is also read back. The second
 * test deletes that record first and checks that each toggle still completes, with no dialog left
 * showing.
 */
package com.unicom.wohome.play;

import android.app.Activity;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.qihoo.jiasdk.entity.Camera;
import com.qihoo.jiasdk.entity.CameraSettings;
import com.qihoo.jiasdk.play.CameraCmdApi;
import com.unicom.wohome.CameraRobot;
import com.unicom.wohome.R;
import com.unicom.wohome.bean.CameraSettingRecord;
import com.zalvivex.hebei.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QihuPictureandVoiceActivityTest {
    @Test
    public void setsPictureVoiceAndPromptSoundsOnTheCamera() {
        Activity play = CameraRobot.liveView();
        Activity settings = QihuReplaySettingActivityTest.openSettings(play);
        // Waiting for the version text keeps navigation until the settings screen has loaded the
        // camera's data.
        AppRobot.assertShows(settings, "当前版本 1.0.0", 15000);
        AppRobot.click(AppRobot.withText(settings, "画面与声音"));
        Activity picture = AppRobot.next();

        AppRobot.click(AppRobot.withText(picture, "摄像头方向"));
        // iv_2 in the orientation popup selects the inverted option; both the label checked below
        // and the inversion of 1 depend on it.
        AppRobot.click(CameraRobot.popup().findViewById(R.id.iv_2));
        // Idling after each toggle lets its command finish before the next row is tapped.
        AppRobot.idle(100);
        AppRobot.click(AppRobot.withText(picture, "语音唤醒"));
        AppRobot.idle(100);
        AppRobot.click(AppRobot.withText(picture, "声音采集"));
        AppRobot.idle(100);
        AppRobot.click(AppRobot.withText(picture, "指示灯"));
        AppRobot.idle(100);
        AppRobot.click(AppRobot.withText(picture, "通话模式"));
        // iv_1 in the talk-mode popup is the choice expected as talkMode 1 in the stored record.
        AppRobot.click(CameraRobot.popup().findViewById(R.id.iv_1));
        // Tapping the seek bar at half its width must set a sound level above zero.
        touch(picture.findViewById(R.id.seekbar), 0.5f);
        AppRobot.idle(100);
        assertTrue(AppRobot.texts(picture).contains("摄像头倒着放"));

        AppRobot.click(AppRobot.withText(picture, "提示音设置"));
        Activity voice = AppRobot.next();
        for (String row : new String[]{"摄像头上线提示", "摄像头离线提示", "有人查看提示", "固件升级提示"}) {
            AppRobot.click(AppRobot.withText(voice, row));
            AppRobot.idle(100);
        }

        // A Camera that carries only the SN is enough for the lookup. The SDK keeps each camera's
        // settings for the whole run, which is why every test binds a new SN.
        Camera camera = new Camera();
        camera.setSn(CameraRobot.SN);
        CameraSettings set = CameraCmdApi.getCameraSetting(camera);
        assertEquals(1, set.getInversion());
        assertEquals(1, set.wakeup);
        assertEquals(1, set.mute);
        assertEquals(1, set.getLight());
        assertTrue(set.getSound() > 0);
        assertEquals(1, set.getOnline());
        assertEquals(1, set.getOffline());
        assertEquals(1, set.getCheck());
        assertEquals(1, set.upgrade);
        // The record is read as a JSON string under the SN key. It defaults to "" when absent.
        CameraSettingRecord record = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(voice)
                .getString(CameraRobot.SN, ""), CameraSettingRecord.class);
        assertEquals(1, record.getTalkMode());
        assertEquals(1, record.getUpgradeStatus());
    }

    @Test
    public void withNoStoredRecordTheTogglesEnd() {
        Activity play = CameraRobot.liveView();
        Activity settings = QihuReplaySettingActivityTest.openSettings(play);
        AppRobot.assertShows(settings, "当前版本 1.0.0", 15000);
        // commit() writes at once, so the record is gone before the picture screen opens.
        PreferenceManager.getDefaultSharedPreferences(settings).edit().remove(CameraRobot.SN).commit();
        AppRobot.click(AppRobot.withText(settings, "画面与声音"));
        Activity picture = AppRobot.next();
        AppRobot.click(AppRobot.withText(picture, "语音唤醒"));
        // waitFor polls for up to 5 s until no dialog is showing, which shows the toggle finished
        // without a stored record.
        assertTrue(AppRobot.waitFor(() -> AppRobot.dialog() == null, 5000));
        AppRobot.click(AppRobot.withText(picture, "提示音设置"));
        Activity voice = AppRobot.next();
        AppRobot.click(AppRobot.withText(voice, "摄像头上线提示"));
        assertTrue(AppRobot.waitFor(() -> AppRobot.dialog() == null, 5000));
    }

    /** A finger taps the view at the given share of its width. */
    private static void touch(View view, float share) {
        // A tap is a down and an up at the same point, 50 ms apart. For a 400-pixel-wide bar at
        // share 0.5, x is 200 and y is half the height.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() * share;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
