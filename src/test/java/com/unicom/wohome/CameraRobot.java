package com.unicom.wohome;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.zalvivex.hebei.AppRobot;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.CloudServer;

import static org.robolectric.Shadows.shadowOf;

/** Drives the camera screens for the tests, from the camera tab on. */
public final class CameraRobot {
    public static final String SN = "36C0A8F2B71E";

    private CameraRobot() {
    }

    /**
     * A signed-in user with a bound gateway (no province stored, so the third tab is the camera
     * tab) and, when withCamera, one camera bound in the cloud, taps that tab; returns the camera
     * screen once it shows the list from the cloud.
     */
    public static Activity cameraTab(boolean withCamera) {
        Activity home = AppRobot.home();
        if (withCamera) {
            CloudServer.bindCamera(AppRobot.PHONE, SN);
        }
        sounds();
        AppRobot.click(AppRobot.withText(home, "摄像机"));
        Activity plugin = AppRobot.next();
        waitFor(plugin, "添加设备");
        return plugin;
    }

    /** The camera bound in the cloud (live map: sn, title, snToken, state, command, ...). */
    public static Map<String, Object> camera() {
        return CloudServer.bindCamera(AppRobot.PHONE, SN);
    }

    /**
     * Every sound the screens play lasts a second under the test (Robolectric's media player needs
     * to be told what a data source holds).
     */
    public static void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    public static void waitFor(Activity activity, String text) {
        if (!AppRobot.waitForText(activity, text, 15000)) {
            throw new AssertionError("\"" + text + "\" not shown on " + activity.getClass().getSimpleName()
                    + ":\n" + AppRobot.texts(activity));
        }
    }

    public static boolean waitForToast(String text, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            AppRobot.idle(100);
            if (ShadowToast.showedToast(text)) {
                return true;
            }
        }
        return false;
    }

    /** The popup window shown last, null when none is showing. */
    public static View popup() {
        PopupWindow popup = shadowOf(AppRobot.app()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /**
     * Cuts short the sleeps of the screen's own worker threads (a countdown that sleeps a second a
     * step, in real time): each such sleeping thread is woken, as if its second had passed.
     */
    public static void hurry(Class<?> screen) {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = entry.getValue();
            boolean sleeping = stack.length > 0 && "sleep".equals(stack[0].getMethodName());
            for (StackTraceElement frame : stack) {
                if (sleeping && frame.getClassName().startsWith(screen.getName() + "$")) {
                    entry.getKey().interrupt();
                    break;
                }
            }
        }
    }
}
