/*
 * Adds a title to the username and sn of RequestBindCamera. The superclass's no-arg constructor
 * runs implicitly, and then all three values are set through setters.
 */
package com.unicom.wohome.bean.request;

public class RequestUpdateCameraInfo extends RequestBindCamera {
    public RequestUpdateCameraInfo(String userName,String sn,String title){
        setUsername(userName);
        setSn(sn);
        setTitle(title);
    }
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
