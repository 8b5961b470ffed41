/*
 * Stand-in for the camera SDK's play.CameraCmdApi (com.qihoo.jiasdk, not served here), written from
 * its callers (the binding, settings, picture/voice and replay screens). The camera is a device, so
 * this keeps a plain camera per serial number in memory:
 * - adkIfCameraActivated(waveId): a camera that heard the wave is online (errorCode 0) with a serial
 *   number made from the wave id; with no wave id nothing comes online (errorCode 1);
 * - setCmd(camera, name, value) keeps the value, and getCameraSetting(camera) answers with the values
 *   last set (0 for the others) and a fixed firmware version text;
 * - getSDRecordData(camera): an SD card with one recorded hour ending now.
 * The calls answer at once, on the caller's thread.
 */
package com.qihoo.jiasdk.play;

import com.qihoo.jiasdk.entity.BindResult;
import com.qihoo.jiasdk.entity.Camera;
import com.qihoo.jiasdk.entity.CameraSettings;
import com.qihoo.jiasdk.entity.Head;
import com.qihoo.jiasdk.entity.Record;
import com.qihoo.jiasdk.entity.SDRecordData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CameraCmdApi {
    // The settings screen shows the text after the first 16 characters as the version.
    private static final String VERSION_NAME = "firmwareVersion:1.0.0";
    private static final Map<String, Map<String, Integer>> SETTINGS = new HashMap<String, Map<String, Integer>>();

    public static BindResult adkIfCameraActivated(String waveId) {
        if (waveId == null || waveId.length() == 0) {
            return new BindResult(1, "no sound wave", null);
        }
        return new BindResult(0, "ok", String.format("SN%08X", waveId.hashCode()));
    }

    public static synchronized CameraSettings getCameraSetting(Camera camera) {
        return new CameraSettings(settingsOf(camera), VERSION_NAME);
    }

    public static synchronized Head setCmd(Camera camera, String name, int value) {
        settingsOf(camera).put(name, value);
        return new Head(0, "ok", 0);
    }

    private static Map<String, Integer> settingsOf(Camera camera) {
        Map<String, Integer> settings = SETTINGS.get(camera.getSn());
        if (settings == null) {
            settings = new HashMap<String, Integer>();
            SETTINGS.put(camera.getSn(), settings);
        }
        return settings;
    }

    public static SDRecordData getSDRecordData(Camera camera) {
        long now = System.currentTimeMillis() / 1000;
        Record record = new Record();
        record.from = now - 60 * 60;
        record.to = now;
        SDRecordData data = new SDRecordData();
        data.errorCode = 0;
        data.sdTotalMB = 7600;
        data.sdFreeMB = 6000;
        data.index = new ArrayList<Record>();
        data.index.add(record);
        return data;
    }
}
