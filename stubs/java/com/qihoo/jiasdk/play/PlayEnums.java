/*
 * Stand-in for the camera SDK's play.PlayEnums (com.qihoo.jiasdk, not served here), written from its
 * callers (the play and replay screens switch on PlayStatus).
 */
package com.qihoo.jiasdk.play;

public class PlayEnums {

    public enum PlayStatus {
        MasterConnecting,
        Unknown,
        PlayerWaiting,
        PlayerConnecting,
        PlayerFailed,
        SoftSwitchOff,
        MasterFailed,
        CameraOffline,
        Playing
    }
}
