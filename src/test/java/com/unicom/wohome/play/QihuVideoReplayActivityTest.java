/*
 * Opens playback from the live view after a snapshot and a recording have left two local files. It
 * checks the card time line, which must start about an hour before now and move forward when
 * dragged to the left. On the local-video tab, each grid item must open a file-provider URI in a
 * viewer, one as MP4 video and one as an image.
 */
package com.unicom.wohome.play;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.qihoo.jiasdk.TimeLineView;
import com.unicom.wohome.CameraRobot;
import com.unicom.wohome.R;
import com.zalvivex.hebei.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QihuVideoReplayActivityTest {
    @Test
    public void seeksOnTheCardsTimeLineAndOpensTheLocalPictures() {
        Activity play = CameraRobot.liveView();
        // External storage must be reported as mounted, or the local files are not listed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(AppRobot.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // These are the same taps that, in the live-view test, leave a .jpeg and an .mp4, which
        // gives the two grid items counted below.
        AppRobot.click(play.findViewById(R.id.iv_video));
        AppRobot.click(play.findViewById(R.id.iv_record));
        AppRobot.click(play.findViewById(R.id.iv_record));
        AppRobot.click(play.findViewById(R.id.iv_more));
        AppRobot.click(play.findViewById(R.id.iv_playback));
        Activity replay = AppRobot.next();
        AppRobot.idle(500);

        TimeLineView timeLine = (TimeLineView) replay.findViewById(R.id.timeline);
        assertEquals(View.VISIBLE, timeLine.getVisibility());
        long start = timeLine.getCurrentTime();
        // The time line must start within one minute of an hour before the current time.
        assertTrue(Math.abs(System.currentTimeMillis() - 3600 * 1000L - start) < 60 * 1000L);
        // Dragging left by a quarter of the width must move the chosen time forward by more than
        // ten minutes.
        drag(timeLine, timeLine.getWidth() / 4f);
        AppRobot.idle(100);
        long chosen = timeLine.getCurrentTime();
        assertTrue(chosen - start > 10 * 60 * 1000L);

        AppRobot.click(AppRobot.withText(replay, "本地录像"));
        GridView grid = (GridView) replay.findViewById(R.id.gv_localvideo);
        assertEquals(2, grid.getAdapter().getCount());
        String types = "";
        for (int i = 0; i < 2; i++) {
            // A null view is passed, so the click goes only through the grid's item listener for
            // position i.
            grid.performItemClick(null, i, i);
            Intent view = CameraRobot.nextIntent();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // Files are handed to the viewer through the app's file provider.
            assertEquals("com.unicom.wohome.fileprovider", view.getData().getAuthority());
            types += view.getType() + " ";
        }
        assertTrue(types, types.contains("video/mp4") && types.contains("image/*"));
    }

    /** A finger drags the view leftwards by dx pixels and lets go. */
    private static void drag(View view, float dx) {
        // The finger goes down at three quarters of the width and moves left in two even steps, 50
        // ms apart, at a height of 10. For an 800-pixel view and dx 200, x goes 600, 500, 400.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() * 0.75f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - dx / 2, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - dx, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - dx, 10, 0));
    }
}
