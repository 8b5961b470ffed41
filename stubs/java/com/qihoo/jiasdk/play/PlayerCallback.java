/*
 * Stand-in for the camera SDK's play.PlayerCallback (com.qihoo.jiasdk, not served here), written
 * from its implementations (VideoPlayFragment, QihuVideoReplayActivity): what a CameraPlayer reports,
 * always on the main looper.
 */
package com.qihoo.jiasdk.play;

public interface PlayerCallback {
    void updatePlayStatus(PlayEnums.PlayStatus playStatus, String errinfo);

    void updatePlayTime(long millis);

    void updateSnapShot(int errorCode, String errorMsg, String filePath);

    void updateRecordStatus(boolean recording, int errorCode, String errorMsg, String filePath);

    void updateRecordTime(int millis);

    void updateVolume(float volume);

    void updateStreamFlow(int dkbps, int dvfps);

    void updateQualityMode(int quality);

    void notifyStreamBrake();
}
