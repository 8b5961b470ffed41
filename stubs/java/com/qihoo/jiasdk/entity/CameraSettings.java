/*
 * Stand-in for the camera SDK's entity.CameraSettings (com.qihoo.jiasdk, not served here), written
 * from its caller (QihuReplaySettingActivity): a camera's settings as CameraCmdApi.getCameraSetting
 * answers them, taken from a map of setting name ("inversion", "light", "sound", "online",
 * "offline", "check", "mute", "upgrade", "poweroff", "wakeup") to value, 0 where none is set.
 */
package com.qihoo.jiasdk.entity;

import java.util.Map;

public class CameraSettings {
    public int mute;
    public int upgrade;
    public int poweroff;
    public int wakeup;
    public String versionName;
    private final int inversion;
    private final int light;
    private final int sound;
    private final int online;
    private final int offline;
    private final int check;

    public CameraSettings(Map<String, Integer> values, String versionName) {
        this.versionName = versionName;
        mute = value(values, "mute");
        upgrade = value(values, "upgrade");
        poweroff = value(values, "poweroff");
        wakeup = value(values, "wakeup");
        inversion = value(values, "inversion");
        light = value(values, "light");
        sound = value(values, "sound");
        online = value(values, "online");
        offline = value(values, "offline");
        check = value(values, "check");
    }

    private static int value(Map<String, Integer> values, String name) {
        Integer value = values.get(name);
        return value == null ? 0 : value;
    }

    public int getInversion() {
        return inversion;
    }

    public int getLight() {
        return light;
    }

    public int getSound() {
        return sound;
    }

    public int getOnline() {
        return online;
    }

    public int getOffline() {
        return offline;
    }

    public int getCheck() {
        return check;
    }
}
