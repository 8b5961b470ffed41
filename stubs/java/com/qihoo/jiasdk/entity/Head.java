/*
 * Stand-in for the camera SDK's entity.Head (com.qihoo.jiasdk, not served here), written from its
 * caller (QihuPictureandVoiceActivity logs it): the answer head of a camera command.
 */
package com.qihoo.jiasdk.entity;

public class Head {
    private final int errorCode;
    private final String errorMsg;
    private final int statusCode;

    public Head(int errorCode, String errorMsg, int statusCode) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.statusCode = statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
