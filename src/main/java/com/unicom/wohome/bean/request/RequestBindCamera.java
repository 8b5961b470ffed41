/*
 * Pairs a username with an sn string. The no-arg constructor and setters let both fields be filled
 * after construction, which the subclass RequestUpdateCameraInfo relies on.
 */
package com.unicom.wohome.bean.request;

public class RequestBindCamera {
    private String username;
    private String sn;
    public RequestBindCamera(){}
    public RequestBindCamera(String userName,String sn){
        this.username=userName;
        this.sn=sn;
    }

    public String getSn() {
        return sn;
    }

    public String getUsername() {
        return username;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
