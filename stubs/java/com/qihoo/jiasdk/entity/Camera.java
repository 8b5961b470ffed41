/*
 * Stand-in for the camera SDK's entity.Camera (com.qihoo.jiasdk, not served here), written from its
 * callers: the camera a player and the commands address, by serial number (and its token).
 */
package com.qihoo.jiasdk.entity;

import java.io.Serializable;

public class Camera implements Serializable {
    private String sn;
    private String snToken;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSnToken(String snToken) {
        this.snToken = snToken;
    }
}
