/*
 * Builds each server URL once, when the class initialises, by joining one host, a service port and
 * a path. The endpoints are grouped by port into user, token, and gateway-plus-plugin services.
 */
package com.zalvivex.hebei.config;

public class ApiEndpoints {
    public enum Alignment {LEFT,CENTER,RIGHT}

    /**
     * The host ends in a colon, so appending a port yields host:port; for example, verifyCodeUrl
     * is this host, then 6001, then /api/user/verifyCode.
     */
    private static String host = "http://api.service.example:";
    // 端口
    private static String userPort = "6001";
    /**
     * Only the two token URLs use this port, gateway and plugin URLs use the next one, and every
     * remaining user URL uses the user port above.
     */
    private static String tokenPort = "7001";
    /**
     * These port fields are not final, but each URL constant copies them once at class load, so
     * assigning them later changes no URL.
     */
    private static String gatewayPort = "9001";

    // 获取验证码
    public static final String verifyCodeUrl = host + userPort + "/api/user/verifyCode";
    // 创建用户
    public static final String createUserUrl = host + userPort + "/api/user/create";
    // 授权
    public static final String authUrl = host + userPort + "/api/user/auth";
    //重置密码
    public static final String resetPasswordUrl = host + userPort + "/api/user/reset/pwd";
    // 用户信息
    public static final String userInfoUrl = host + userPort + "/api/user/info";
    // 更新用户信息
    public static final String updateUserUrl= host + userPort + "/api/user/update";
    // 修改上传头像
    public static final String modifyHeadPortraitUrl= host + userPort + "/api/user/modify/headPortrait";
    // Access Token
    public static final String accessTokenUrl = host + tokenPort + "/api/getAccessToken";

    // Refresh Access Token
    public static final String refreshAccessTokenUrl = host + tokenPort + "/api/refreshAccessToken";


    // UDP配置数据
    public static final String udpInfoUrl = host + userPort + "/api/user/getUdpInfo";
    // 获取用户列表
    public static final String gatewayUserListUrl = host + gatewayPort + "/api/netgw/user/list";
    // 绑定wifi通
    public static final String gatewayUserBindUrl = host + gatewayPort + "/api/netgw/user/bind";
    /**
     * Unbind pairs with the bind URL above and shares its port and path prefix.
     */
    public static final String gatewayUserUnbindUrl = host + gatewayPort + "/api/netgw/user/unbind";
    // 插件
    public static final String pluginUserListUrl = host + gatewayPort + "/api/plugin/user/list";
    /**
     * The plugin center list and the user's own plugin list differ only in their path segment.
     */
    public static final String pluginCenterListUrl = host + gatewayPort + "/api/plugin/center/list";
    public static final String pluginInstallUrl = host + gatewayPort + "/api/plugin/user/install";
    public static final String pluginInstallInfoUrl = host + gatewayPort + "/api/plugin/user/install/info";
    public static final String pluginUninstallUrl = host + gatewayPort + "/api/plugin/user/uninstall";
    // 获取app info
    public static final String pluginInfoUrl = host + gatewayPort + "/api/plugin/info";
}
