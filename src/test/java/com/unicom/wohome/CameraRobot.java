package com.unicom.wohome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.PopupWindow;

import com.zalvivex.hebei.AppRobot;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Map;

import standin.CloudServer;

import static org.robolectric.Shadows.shadowOf;

/** Drives the camera screens for the tests, from the camera tab on. */
public final class CameraRobot {
    /**
     * The serial number of the camera bound in the cloud, new for each test: the camera SDK's
     * stand-in keeps a camera's settings for the whole run.
     */
    public static String SN;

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
            SN = String.format("36C0%08X", new java.util.Random().nextInt());
            CloudServer.bindCamera(AppRobot.PHONE, SN);
        }
        sounds();
        AppRobot.click(AppRobot.withText(home, "摄像机"));
        Activity plugin = AppRobot.next();
        AppRobot.assertShows(plugin, "添加设备", 15000);
        return plugin;
    }

    /**
     * From the camera tab with one camera, taps the camera; returns the live view once it plays.
     */
    public static Activity liveView() {
        Activity tab = cameraTab(true);
        AppRobot.click(AppRobot.withText(tab, (String) camera().get("title")));
        Activity play = AppRobot.next();
        AppRobot.idle(100);
        if (play.findViewById(R.id.loading).getVisibility() == View.VISIBLE) {
            throw new AssertionError("not playing");
        }
        return play;
    }

    /** Hands the result of a finished activity back to the activity that started it for one. */
    public static void returnResult(Activity caller, Activity finished) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " has not finished");
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        AppRobot.idle(0);
    }

    /** The intent of the activity the code started last, without starting it. */
    public static Intent nextIntent() {
        return shadowOf(AppRobot.app()).getNextStartedActivity();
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

    /**
     * Waits 15 s for the text as AppRobot.assertShows does, cutting short the sleeps of the screen's
     * worker threads.
     */
    public static void waitHurrying(Activity activity, String text) {
        long end = System.currentTimeMillis() + 15000;
        while (!AppRobot.texts(activity).contains(text)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("\"" + text + "\" not shown on " + activity.getClass().getSimpleName()
                        + ":\n" + AppRobot.texts(activity));
            }
            hurry(activity.getClass());
            AppRobot.idle(100);
        }
    }

    /**
     * Waits for the screen to start the next activity, cutting short the sleeps of its worker
     * threads; starts and returns that activity.
     */
    public static Activity nextHurrying(Activity activity) {
        long end = System.currentTimeMillis() + 15000;
        Activity next;
        while ((next = AppRobot.next()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(activity.getClass().getSimpleName() + " started nothing:\n"
                        + AppRobot.texts(activity));
            }
            hurry(activity.getClass());
            AppRobot.idle(100);
        }
        return next;
    }

    /** The phone is on the Wi-Fi network with this name. */
    public static void onWifi(String ssid) {
        WifiManager wifi = (WifiManager) AppRobot.app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) AppRobot.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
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
            boolean sleeping = false;
            for (StackTraceElement frame : entry.getValue()) {
                if (frame.getClassName().equals("java.lang.Thread") && frame.getMethodName().startsWith("sleep")) {
                    sleeping = true;
                } else if (sleeping && frame.getClassName().startsWith(screen.getName() + "$")) {
                    entry.getKey().interrupt();
                    break;
                }
            }
        }
    }
}
