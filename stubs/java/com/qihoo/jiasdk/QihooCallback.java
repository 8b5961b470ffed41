/*
 * Stand-in for the camera SDK's QihooCallback (com.qihoo.jiasdk, not served here), written from its
 * caller (QihooApplication.SdkCallback): the SDK-wide error and message-socket callback given to
 * Qihoo360Camera.init. The stand-in SDK has no cloud connection, so it never calls it.
 */
package com.qihoo.jiasdk;

public interface QihooCallback {
    void onErrorMsg(int errorCode, String errorMsg, Object... args);

    void onMsgSocketStateChanged(int state, String msg);
}
