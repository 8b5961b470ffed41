/*
 * Stand-in for the camera SDK's entity.BindResult (com.qihoo.jiasdk, not served here), written from
 * its caller (QihooBindStep4Connect): whether a camera came online after hearing a sound wave
 * (errorCode 0) and its serial number.
 */
package com.qihoo.jiasdk.entity;

public class BindResult {
    public int errorCode;
    public String errorMsg;
    private final String sn;

    public BindResult(int errorCode, String errorMsg, String sn) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.sn = sn;
    }

    public String getSN() {
        return sn;
    }
}
