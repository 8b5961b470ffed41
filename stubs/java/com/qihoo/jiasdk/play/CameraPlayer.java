/*
 * Stand-in for the camera SDK's play.CameraPlayer (com.qihoo.jiasdk, not served here), written from
 * its callers (VideoPlayFragment, QihuVideoReplayActivity). The camera's stream is a device and is
 * not rebuilt: nothing is decoded or shown, and talk, mute and quality are only kept. What it
 * reports goes to the PlayerCallback on the main looper:
 * - startPlay: PlayerConnecting, then Playing; stopPlay drops a report not yet made;
 * - setPlayTime: updatePlayTime with that time;
 * - changeQuality: updateQualityMode;
 * - snapShot(dir, name): writes a plain grey JPEG at dir/name.jpeg, then updateSnapShot;
 * - beginRecord(dir, name) / endRecord: updateRecordStatus(true) when it starts; at the end writes
 *   dir/name.mp4, an MP4 container as long as the recording and without tracks (no picture or
 *   sound), then updateRecordStatus(false).
 * Error code 0 means done; -1 with the exception's message means the file could not be written.
 */
package com.qihoo.jiasdk.play;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qihoo.jiasdk.CameraVideoView;
import com.qihoo.jiasdk.entity.Camera;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraPlayer {
    private static final Object STATUS_TOKEN = new Object();

    private final Camera camera;
    private final PlayerCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraVideoView videoView;
    private boolean mute;
    private int quality;
    private int talkMode;
    private boolean talking;
    private long playTime;
    private File recordFile;
    private long recordStart;

    public CameraPlayer(Camera camera, PlayerCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    public String getSn() {
        return camera.getSn();
    }

    public void setVideoView(CameraVideoView videoView) {
        this.videoView = videoView;
    }

    public void startPlay() {
        postStatus(PlayEnums.PlayStatus.PlayerConnecting);
        postStatus(PlayEnums.PlayStatus.Playing);
    }

    private void postStatus(final PlayEnums.PlayStatus status) {
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                callback.updatePlayStatus(status, "");
            }
        }, STATUS_TOKEN, SystemClock.uptimeMillis());
    }

    public void stopPlay() {
        mainHandler.removeCallbacksAndMessages(STATUS_TOKEN);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void changeQuality(final int quality) {
        this.quality = quality;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.updateQualityMode(quality);
            }
        });
    }

    public void setTalkMode(int talkMode) {
        this.talkMode = talkMode;
    }

    public void beginTalk() {
        talking = true;
    }

    public void endTalk() {
        talking = false;
    }

    public void setPlayTime(final long millis) {
        playTime = millis;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.updatePlayTime(millis);
            }
        });
    }

    public void snapShot(String dir, String name) {
        final File file = new File(dir, name + ".jpeg");
        Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        int errorCode = 0;
        String errorMsg = "";
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            errorCode = -1;
            errorMsg = e.getMessage();
        } finally {
            close(out);
            bitmap.recycle();
        }
        final int code = errorCode;
        final String msg = errorMsg;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.updateSnapShot(code, msg, file.getAbsolutePath());
            }
        });
    }

    public void beginRecord(String dir, String name) {
        recordFile = new File(dir, name + ".mp4");
        recordStart = SystemClock.uptimeMillis();
        postRecordStatus(true, 0, "", recordFile);
    }

    public void endRecord() {
        if (recordFile == null) {
            return;
        }
        File file = recordFile;
        recordFile = null;
        try {
            writeEmptyMp4(file, SystemClock.uptimeMillis() - recordStart);
            postRecordStatus(false, 0, "", file);
        } catch (IOException e) {
            postRecordStatus(false, -1, e.getMessage(), file);
        }
    }

    private void postRecordStatus(final boolean recording, final int errorCode, final String errorMsg, final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.updateRecordStatus(recording, errorCode, errorMsg, file.getAbsolutePath());
            }
        });
    }

    /**
     * An ISO base media file: a "ftyp" box and a "moov" box holding only the movie header ("mvhd",
     * time scale 1000, the duration in milliseconds, no tracks).
     */
    private static void writeEmptyMp4(File file, long durationMillis) throws IOException {
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        try {
            out.writeInt(24);
            out.writeBytes("ftyp");
            out.writeBytes("isom");
            out.writeInt(0x200);
            out.writeBytes("isom");
            out.writeBytes("mp41");

            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0);                        // version 0, no flags
            out.writeInt(0);                        // creation time
            out.writeInt(0);                        // modification time
            out.writeInt(1000);                     // time scale: milliseconds
            out.writeInt((int) durationMillis);
            out.writeInt(0x00010000);               // rate 1.0
            out.writeShort(0x0100);                 // volume 1.0
            out.write(new byte[10]);                // reserved
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int value : matrix) {
                out.writeInt(value);
            }
            out.write(new byte[24]);                // pre-defined
            out.writeInt(1);                        // next track id
        } finally {
            out.close();
        }
    }

    private static void close(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        recordFile = null;
    }
}
