/*
 * Holds an access token, a refresh token and a user name, all fixed by the constructor. The expiry
 * time is the only field that can change: it stays 0 until setExpireTime is called after
 * construction.
 */
package com.unicom.wohome.bean;

public class AccessToken {
    private String accessToken;
    private String refreshToken;
    private String userName;
    private long expireTime;

    public AccessToken(String accessToken,String refreshToken,String userName) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
