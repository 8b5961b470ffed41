/*
 * Stand-in for the camera SDK's Qihoo360Camera (com.qihoo.jiasdk, not served here), written from
 * its callers (QihooApplication, QiHooMainActivity, the sound-wave binding step, the play screens).
 * The camera, its cloud and the P2P stream are a device and services, not rebuilt: login keeps
 * the user's token (loggedIn() tells it, null after logout), init, destroy and the file log do
 * nothing; createCameraPlayer gives a CameraPlayer that plays
 * nothing (see there); createWav writes a real short WAV file (a plain tone, not an encoded
 * network setting) and returns a wave id, which CameraCmdApi.adkIfCameraActivated takes.
 */
package com.qihoo.jiasdk;

import android.app.Application;

import com.qihoo.jiasdk.entity.Camera;
import com.qihoo.jiasdk.entity.UserToken;
import com.qihoo.jiasdk.play.CameraPlayer;
import com.qihoo.jiasdk.play.PlayerCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class Qihoo360Camera {
    private static final int SAMPLE_RATE = 16000;
    private static final int TONE_HZ = 1000;
    private static final int TONE_SECONDS = 2;

    public static void init(Application application, QihooCallback callback) {
    }

    private static UserToken loggedIn;

    public static void loginSDK(UserToken userToken) {
        loggedIn = userToken;
    }

    /** The token of the user logged in to the SDK, null when none is. */
    public static UserToken loggedIn() {
        return loggedIn;
    }

    public static void setFileLog(boolean enabled) {
    }

    public static void logoutSDK() {
        loggedIn = null;
    }

    public static void destroy() {
    }

    public static CameraPlayer createCameraPlayer(Camera camera, PlayerCallback callback) {
        return new CameraPlayer(camera, callback);
    }

    /**
     * Writes dir/fileName as a 16-bit mono PCM WAV holding a plain tone. Returns the wave id, or
     * null when the file could not be written.
     */
    public static String createWav(String dir, String fileName, String ssid, String password) {
        int samples = SAMPLE_RATE * TONE_SECONDS;
        int dataBytes = samples * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN);
        wav.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(36 + dataBytes).put(new byte[]{'W', 'A', 'V', 'E'});
        wav.put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        wav.put(new byte[]{'d', 'a', 't', 'a'}).putInt(dataBytes);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * TONE_HZ * i / SAMPLE_RATE)));
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            out.write(wav.array());
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return UUID.randomUUID().toString();
    }
}
