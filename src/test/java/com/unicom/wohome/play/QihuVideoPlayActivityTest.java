/*
 * Checks the live view's controls on a playing camera. Covered are the quality button and its
 * per-camera stored record, the voice toggle, a snapshot and recording that leave files under
 * WoHome on external storage, the push-to-talk indicator, and the menu entries that lead to
 * settings and playback. The second test checks that the chosen quality cycles through three
 * settings and is kept for the next live view of the same camera.
 */
package com.unicom.wohome.play;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.unicom.wohome.CameraRobot;
import com.unicom.wohome.R;
import com.zalvivex.hebei.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QihuVideoPlayActivityTest {
    @Test
    public void playsAndTheControlsAct() {
        Activity play = CameraRobot.liveView();
        // Microphone and storage permissions are granted before talking and recording are tried.
        shadowOf(AppRobot.app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(play.findViewById(R.id.iv_record).isEnabled());

        AppRobot.click(play.findViewById(R.id.iv_code));
        // One tap of the quality button must write a value containing ":3" into the record stored
        // under the camera's SN.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(play).getString(CameraRobot.SN, "")
                .contains(":3"));
        AppRobot.click(play.findViewById(R.id.iv_voice));
        assertEquals(R.drawable.voice_icon_pro, image(play, R.id.iv_voice));

        // The snapshot and recording are expected in this directory.
        File dir = new File(Environment.getExternalStorageDirectory(), "WoHome");
        AppRobot.click(play.findViewById(R.id.iv_video));
        AppRobot.click(play.findViewById(R.id.iv_record));
        // The timer shows 00:00:00 as soon as recording starts.
        assertTrue(AppRobot.texts(play).contains("00:00:00"));
        // Recording runs for 2 s before it is stopped, so the video file can be written.
        AppRobot.idle(2000);
        AppRobot.click(play.findViewById(R.id.iv_record));
        AppRobot.idle(100);
        String files = java.util.Arrays.toString(dir.list());
        // The directory listing is the failure message, so a missing file type is shown.
        assertTrue(files, files.contains(".jpeg") && files.contains(".mp4"));

        View speak = play.findViewById(R.id.iv_speak);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Holding the talk button shows the speaking indicator, and letting go hides it again.
        assertEquals(View.VISIBLE, play.findViewById(R.id.iv_speaking).getVisibility());
        speak.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.GONE, play.findViewById(R.id.iv_speaking).getVisibility());

        AppRobot.click(play.findViewById(R.id.iv_more));
        AppRobot.click(play.findViewById(R.id.iv_setting));
        // nextIntent checks where the tap leads without launching that screen.
        assertEquals(QihuReplaySettingActivity.class.getName(), CameraRobot.nextIntent().getComponent().getClassName());
        AppRobot.click(play.findViewById(R.id.iv_playback));
        assertEquals(QihuVideoReplayActivity.class.getName(), CameraRobot.nextIntent().getComponent().getClassName());
    }

    @Test
    public void theChosenQualityCyclesAndIsKeptForTheNextLiveView() {
        Activity play = CameraRobot.liveView();
        // The quality button cycles smooth, hd, super and back to smooth, and each tap swaps its
        // drawable.
        assertEquals(R.drawable.smooth_selector, image(play, R.id.iv_code));
        AppRobot.click(play.findViewById(R.id.iv_code));
        assertEquals(R.drawable.hd_selector, image(play, R.id.iv_code));
        AppRobot.click(play.findViewById(R.id.iv_code));
        assertEquals(R.drawable.super_selector, image(play, R.id.iv_code));
        AppRobot.click(play.findViewById(R.id.backIv));
        assertTrue(play.isFinishing());

        // Starting with the same intent reopens the same camera, so it must come back at super,
        // the last choice, and the next tap wraps round to smooth.
        Activity again = AppRobot.start(play.getIntent());
        assertEquals(R.drawable.super_selector, image(again, R.id.iv_code));
        AppRobot.click(again.findViewById(R.id.iv_code));
        assertEquals(R.drawable.smooth_selector, image(again, R.id.iv_code));
    }

    /**
     * Gets the resource ID the view's drawable was created from, as recorded by Robolectric's
     * shadow.
     */
    private static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
