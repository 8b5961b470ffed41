/*
 * Holds the camera service's endpoint URLs, each built as a fixed path appended to one plain-HTTP
 * base.
 */
package com.unicom.wohome.net;

public class NetWork {


    static final String host = "api.camera-cloud.example";

    static final String port = "9001";

    /**
     * Changing host or port here changes every endpoint below, since each is built by appending
     * its path to this prefix.
     */
    static final String server = "http://" + host + ":" + port;

    /**
     * 绑定
     */
    public static final String BIND_CAMERA = server + "/api/camera/usercamera/bind";
    /**
     * 解绑
     */
    public static final String UNBIND_CAMERA = server + "/api/camera/usercamera/unbind";
    /**
     * 获取摄像头列表
     */
    public static final String GET_CAMERA_LIST = server + "/api/camera/usercamera/list";

    public static final String COMMAND_SERVER = server + "/api/camera/usercamera/app/commandServer";

    /**
     * 更新摄像头信息
     */
    public static final String UPDATE = server + "/api/camera/usercamera/update";
}
