/*
 * Stand-in for the camera SDK's entity.UserToken (com.qihoo.jiasdk, not served here), written from
 * its caller (QihooApplication.signIn): the account given to Qihoo360Camera.loginSDK.
 */
package com.qihoo.jiasdk.entity;

public class UserToken {
    private String uid;
    private String usid;
    private String pushKey;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsid(String usid) {
        this.usid = usid;
    }

    public void setPushKey(String pushKey) {
        this.pushKey = pushKey;
    }

    public String getUid() {
        return uid;
    }

    public String getUsid() {
        return usid;
    }
}
