package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the operator's cloud (servers that can't be had here), on 127.0.0.1:
 * <ul>
 * <li>6001, the user service: /api/user/verifyCode, create, auth, reset/pwd, info, update,
 * modify/headPortrait, getUdpInfo, and /head/NAME serving an uploaded head portrait;</li>
 * <li>7001, the token service: /api/getAccessToken;</li>
 * <li>9001, the platform: /api/netgw/user/list, bind, unbind, /api/detect/netgateway,
 * /api/get/downloadInfo, /api/set/ontName, the plugin centre (/api/plugin/center/list,
 * /api/plugin/user/list, install, install/info, uninstall, /api/plugin/info) and the cameras
 * (/api/camera/usercamera/list, bind, update, unbind, app/commandServer).</li>
 * </ul>
 * Bodies are {"P": Base64(3DES(json))} with the app's key, or plain JSON (ontName, cameras); GET
 * parameters come in the query. Replies are {code, message, data}: "0001" success, "0002" a
 * refused request (e.g. a wrong code), "0100" phone already registered, "0101" no such user,
 * "0102" wrong password. All state is in memory: users by phone, the verification codes this
 * stand-in makes (logged, and given by lastCode), the gateways the platform knows (the two
 * stand-in gateways, whose CtlPlatformIp is their relay), plugins and cameras.
 */
public final class CloudServer {

    private CloudServer() {
    }

    // ---- for tests ----

    /** The cloud's state (live): "users", "codes", "gateways", "plugins", "speed", "app", "tokens". */
    public static Map<String, Object> state() {
        return StandIns.part("cloud");
    }

    /** The user registered with this phone (live map: username, password, realName, email, ...), or null. */
    public static Map<String, Object> user(String phone) {
        synchronized (StandIns.root()) {
            return GatewayServer.map(GatewayServer.map(state(), "users"), phone);
        }
    }

    /** The last verification code sent to this phone, or null. */
    public static String lastCode(String phone) {
        synchronized (StandIns.root()) {
            Map<String, Object> code = GatewayServer.map(GatewayServer.map(state(), "codes"), phone);
            return code == null ? null : (String) code.get("Code");
        }
    }

    /** Registers a user (or sets the password of an existing one); returns the user map. */
    public static Map<String, Object> addUser(String phone, String password) {
        synchronized (StandIns.root()) {
            Map<String, Object> users = GatewayServer.map(state(), "users");
            if (!users.containsKey(phone)) {
                users.put(phone, newUser(phone, users.size()));
            }
            Map<String, Object> user = GatewayServer.map(users, phone);
            user.put("password", password);
            return user;
        }
    }

    /** Binds the stand-in gateway to the user; returns its gateway-list row. */
    public static Map<String, Object> bindGateway(String phone) {
        return bindGateway(phone, GatewayServer.MAC);
    }

    /** Binds the stand-in gateway with this MAC to the user; returns its gateway-list row. */
    public static Map<String, Object> bindGateway(String phone, String mac) {
        synchronized (StandIns.root()) {
            Map<String, Object> gateway = GatewayServer.map(GatewayServer.map(state(), "gateways"), mac);
            gateway.put("Owner", phone);
            return row(gateway);
        }
    }

    /** Binds a camera to the user as the camera service's bind does; returns the camera (live map). */
    public static Map<String, Object> bindCamera(String phone, String sn) {
        synchronized (StandIns.root()) {
            JsonObject params = new JsonObject();
            params.addProperty("username", phone);
            params.addProperty("sn", sn);
            CloudCameras.route(state(), "/api/camera/usercamera/bind", params);
            return GatewayServer.map(GatewayServer.map(user(phone), "cameras"), sn);
        }
    }

    /** What /api/netgw/user/list answers for this user (JSON text, e.g. for UserAllGatewayBean). */
    public static String gatewayListJson(String phone) {
        synchronized (StandIns.root()) {
            JsonObject params = new JsonObject();
            params.addProperty("username", phone);
            return StandIns.GSON.toJson(gatewayList(state(), params));
        }
    }

    /** What getUdpInfo offers; a versionCode above the app's (1) offers an update. */
    public static void setAppVersion(int versionCode, String versionName, String downloadUrl) {
        synchronized (StandIns.root()) {
            Map<String, Object> app = GatewayServer.map(state(), "app");
            app.put("versionCode", versionCode);
            app.put("versionName", versionName);
            app.put("downloadUrl", downloadUrl);
        }
    }

    // ---- state ----

    static Map<String, Object> freshState() {
        Map<String, Object> s = new LinkedHashMap<String, Object>();
        s.put("users", new LinkedHashMap<String, Object>());
        s.put("codes", new LinkedHashMap<String, Object>());
        s.put("tokens", new LinkedHashMap<String, Object>());
        Map<String, Object> gateways = new LinkedHashMap<String, Object>();
        Map<String, Object> gateway = GatewayServer.fields("Mac", GatewayServer.MAC, "Sn", GatewayServer.SN,
                "RouteCode", GatewayServer.ROUTE_CODE, "CtlPlatformIp", GatewayServer.RELAY_URL, "Owner", "");
        gateways.put(GatewayServer.MAC, gateway);
        gateways.put(GatewayServer.MAC2, GatewayServer.fields("Mac", GatewayServer.MAC2, "Sn", GatewayServer.SN2,
                "RouteCode", GatewayServer.ROUTE_CODE2, "CtlPlatformIp", GatewayServer.RELAY_URL, "Owner", ""));
        s.put("gateways", gateways);
        String platform = "http://api.gateway.example:" + StandIns.PLATFORM_PORT + "/api/speedtest/";
        s.put("speed", GatewayServer.fields("areaCode", "0031", "testUrl", platform + "test",
                "reportUrl", platform + "report", "downloadUrl", platform + "download"));
        Map<String, Object> app = new LinkedHashMap<String, Object>();
        app.put("versionCode", 1);
        app.put("versionName", "1.0");
        app.put("downloadUrl", "http://update.example:" + StandIns.USER_PORT + "/common/android/download");
        s.put("app", app);
        List<Object> plugins = new ArrayList<Object>();
        plugins.add(GatewayServer.fields("code", "PLG001", "name", "家长助手", "typeName", "按时段管理孩子上网", "version", "1.2.0", "imgUrl", ""));
        plugins.add(GatewayServer.fields("code", "PLG002", "name", "游戏加速", "typeName", "为游戏设备优先分配带宽", "version", "2.0.1", "imgUrl", ""));
        plugins.add(GatewayServer.fields("code", "PLG003", "name", "家庭存储", "typeName", "接入U盘，在家共享文件", "version", "1.0.3", "imgUrl", ""));
        s.put("plugins", plugins);
        return s;
    }

    private static Map<String, Object> newUser(String phone, int index) {
        Map<String, Object> user = GatewayServer.fields("username", phone, "password", "", "realName", "",
                "email", "", "headPortrait", "", "userId", String.valueOf(10001 + index),
                "usid", StandIns.randomHex(16), "pushKey", StandIns.randomHex(24));
        user.put("plugins", new LinkedHashMap<String, Object>());
        user.put("cameras", new LinkedHashMap<String, Object>());
        return user;
    }

    // ---- servers ----

    static void startServers() throws IOException {
        StandIns.serveHttp(StandIns.USER_PORT, handler());
        StandIns.serveHttp(StandIns.TOKEN_PORT, handler());
        StandIns.serveHttp(StandIns.PLATFORM_PORT, handler());
    }

    private static HttpHandler handler() {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                int port = exchange.getLocalAddress().getPort();
                JsonObject params = StandIns.query(exchange);
                for (Map.Entry<String, JsonElement> e : StandIns.openBody(StandIns.readBody(exchange)).entrySet()) {
                    params.add(e.getKey(), e.getValue());
                }
                if (port == StandIns.USER_PORT && path.startsWith("/head/")) {
                    byte[] image = headPortrait(path.substring("/head/".length()));
                    StandIns.send(exchange, image == null ? 404 : 200, "image/jpeg", image == null ? new byte[0] : image);
                    return;
                }
                Map<String, Object> reply;
                synchronized (StandIns.root()) {
                    reply = route(state(), port, path, params);
                }
                if (reply == null) {
                    StandIns.send(exchange, 404, "application/json;charset=utf-8",
                            StandIns.GSON.toJson(reply("0404", "not found")).getBytes("UTF-8"));
                } else {
                    StandIns.sendJson(exchange, reply);
                }
            }
        };
    }

    private static Map<String, Object> route(Map<String, Object> s, int port, String path, JsonObject p) {
        if (port == StandIns.USER_PORT) {
            if (path.equals("/api/user/verifyCode")) return verifyCode(s, p);
            if (path.equals("/api/user/create")) return create(s, p);
            if (path.equals("/api/user/auth")) return auth(s, p);
            if (path.equals("/api/user/reset/pwd")) return resetPassword(s, p);
            if (path.equals("/api/user/info")) return info(s, p);
            if (path.equals("/api/user/update")) return update(s, p);
            if (path.equals("/api/user/modify/headPortrait")) return modifyHeadPortrait(s, p);
            if (path.equals("/api/user/getUdpInfo")) return reply("0001", "成功", GatewayServer.map(s, "app"));
        } else if (port == StandIns.TOKEN_PORT) {
            if (path.equals("/api/getAccessToken")) return accessToken(s, p);
        } else if (port == StandIns.PLATFORM_PORT) {
            if (path.equals("/api/netgw/user/list")) return gatewayList(s, p);
            if (path.equals("/api/netgw/user/bind")) return bind(s, p);
            if (path.equals("/api/netgw/user/unbind")) return unbind(s, p);
            if (path.equals("/api/detect/netgateway")) return detect(s, p);
            if (path.equals("/api/get/downloadInfo")) return downloadInfo(s, p);
            if (path.equals("/api/set/ontName")) return ontName(s, p);
            if (path.startsWith("/api/plugin/")) return CloudPlugins.route(s, path, p);
            if (path.startsWith("/api/camera/usercamera/")) return CloudCameras.route(s, path, p);
        }
        return null;
    }

    static Map<String, Object> reply(String code, String message) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    static Map<String, Object> reply(String code, String message, Object data) {
        Map<String, Object> reply = reply(code, message);
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> user(Map<String, Object> s, JsonObject p) {
        return GatewayServer.map(GatewayServer.map(s, "users"), StandIns.str(p, "username"));
    }

    static String text(JsonObject p, String key) {
        String value = StandIns.str(p, key);
        return value == null ? "" : value;
    }

    // ---- user service ----

    private static Map<String, Object> verifyCode(Map<String, Object> s, JsonObject p) {
        String phone = text(p, "phone");
        boolean registered = GatewayServer.map(s, "users").containsKey(phone);
        if (phone.length() == 0) {
            return reply("0002", "参数[phone]不合法");
        }
        if ("10000".equals(StandIns.str(p, "verifyType")) && registered) {
            return reply("0100", "该手机号已被注册");
        }
        if ("10001".equals(StandIns.str(p, "verifyType")) && !registered) {
            return reply("0002", "手机号未被注册");
        }
        Map<String, Object> codes = GatewayServer.map(s, "codes");
        Map<String, Object> last = GatewayServer.map(codes, phone);
        long now = System.currentTimeMillis();
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        if (last != null && now - (Long) last.get("SentAt") < 60000) {
            data.put("countdown", 60 - (now - (Long) last.get("SentAt")) / 1000);
            return reply("0002", "验证码已发送", data);
        }
        String code = String.format("%06d", StandIns.RANDOM.nextInt(1000000));
        Map<String, Object> sent = GatewayServer.fields("Code", code, "Type", StandIns.str(p, "verifyType"));
        sent.put("SentAt", now);
        codes.put(phone, sent);
        StandIns.log("cloud: verification code for " + phone + " is " + code);
        data.put("countdown", 60);
        return reply("0001", "验证码发送成功", data);
    }

    /** Checks and uses up the code last sent to the phone. */
    private static boolean takeCode(Map<String, Object> s, String phone, String code) {
        Map<String, Object> codes = GatewayServer.map(s, "codes");
        Map<String, Object> sent = GatewayServer.map(codes, phone);
        if (sent == null || !sent.get("Code").equals(code)) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private static Map<String, Object> create(Map<String, Object> s, JsonObject p) {
        String phone = text(p, "username");
        Map<String, Object> users = GatewayServer.map(s, "users");
        if (users.containsKey(phone)) {
            return reply("0100", "该手机号已被注册");
        }
        if (text(p, "password").length() == 0) {
            return reply("0002", "参数[password]不合法");
        }
        if (!takeCode(s, phone, text(p, "verifyCode"))) {
            return reply("0002", "参数[verifyCode]不合法");
        }
        Map<String, Object> user = newUser(phone, users.size());
        user.put("password", text(p, "password"));
        users.put(phone, user);
        return reply("0001", "注册成功");
    }

    private static Map<String, Object> auth(Map<String, Object> s, JsonObject p) {
        Map<String, Object> user = user(s, p);
        if (user == null) {
            return reply("0101", "该手机号未注册");
        }
        if (!user.get("password").equals(text(p, "password"))) {
            return reply("0102", "手机号或密码错误");
        }
        return reply("0001", "登录成功", profile(user));
    }

    private static Map<String, Object> resetPassword(Map<String, Object> s, JsonObject p) {
        Map<String, Object> user = user(s, p);
        if (user == null) {
            return reply("0101", "该手机号未注册");
        }
        if (text(p, "modifiedPwd").length() == 0) {
            return reply("0002", "参数[modifiedPwd]不合法");
        }
        if (!takeCode(s, (String) user.get("username"), text(p, "verifyCode"))) {
            return reply("0002", "验证码错误");
        }
        user.put("password", text(p, "modifiedPwd"));
        return reply("0001", "密码重置成功");
    }

    private static Map<String, Object> info(Map<String, Object> s, JsonObject p) {
        Map<String, Object> user = user(s, p);
        return user == null ? reply("0101", "该手机号未注册") : reply("0001", "成功", profile(user));
    }

    private static Map<String, Object> profile(Map<String, Object> user) {
        return GatewayServer.fields("username", (String) user.get("username"), "phone", (String) user.get("username"),
                "realName", (String) user.get("realName"), "email", (String) user.get("email"),
                "headPortrait", (String) user.get("headPortrait"));
    }

    /** One field per request: password, email, realName, or a new phone (which is the username). */
    private static Map<String, Object> update(Map<String, Object> s, JsonObject p) {
        Map<String, Object> user = user(s, p);
        if (user == null) {
            return reply("0101", "该手机号未注册");
        }
        for (String key : new String[]{"password", "email", "realName"}) {
            if (StandIns.str(p, key) != null) {
                user.put(key, StandIns.str(p, key));
            }
        }
        String phone = StandIns.str(p, "modifiedPhone");
        if (phone != null && !phone.equals(user.get("username"))) {
            Map<String, Object> users = GatewayServer.map(s, "users");
            if (users.containsKey(phone)) {
                return reply("0100", "该手机号已被注册");
            }
            users.remove(user.get("username"));
            for (Object gateway : GatewayServer.map(s, "gateways").values()) {
                if (user.get("username").equals(((Map<?, ?>) gateway).get("Owner"))) {
                    ((Map<String, Object>) gateway).put("Owner", phone);
                }
            }
            user.put("username", phone);
            users.put(phone, user);
        }
        return reply("0001", "修改成功");
    }

    private static Map<String, Object> modifyHeadPortrait(Map<String, Object> s, JsonObject p) {
        Map<String, Object> user = user(s, p);
        if (user == null) {
            return reply("0101", "该手机号未注册");
        }
        String name = text(p, "headPortraitName");
        if (text(p, "headPortrait").length() == 0 || name.length() == 0) {
            return reply("0002", "参数[headPortrait]不合法");
        }
        user.put("headPortraitData", text(p, "headPortrait"));
        user.put("headPortraitName", name);
        user.put("headPortrait", "http://api.service.example:" + StandIns.USER_PORT + "/head/" + name);
        return reply("0001", "上传成功");
    }

    private static byte[] headPortrait(String name) {
        synchronized (StandIns.root()) {
            for (Object o : GatewayServer.map(state(), "users").values()) {
                Map<?, ?> user = (Map<?, ?>) o;
                if (name.equals(user.get("headPortraitName"))) {
                    return Base64.getMimeDecoder().decode((String) user.get("headPortraitData"));
                }
            }
            return null;
        }
    }

    // ---- token service ----

    private static Map<String, Object> accessToken(Map<String, Object> s, JsonObject p) {
        Map<String, Object> user = user(s, p);
        if (user == null) {
            return reply("0101", "该手机号未注册");
        }
        if (StandIns.str(p, "password") != null && !user.get("password").equals(StandIns.str(p, "password"))) {
            return reply("0102", "手机号或密码错误");
        }
        String token = StandIns.randomHex(32);
        GatewayServer.map(s, "tokens").put(token, user.get("username"));
        Map<String, Object> data = GatewayServer.fields("accessToken", token, "refreshToken", StandIns.randomHex(32),
                "userName", (String) user.get("username"));
        data.put("expireTime", System.currentTimeMillis() + 2L * 3600 * 1000);
        return reply("0001", "成功", data);
    }

    // ---- platform: gateways ----

    /** A gateway-list row; the stand-in gateway's name is the one it holds now. */
    static Map<String, Object> row(Map<String, Object> gateway) {
        Map<String, Object> device = GatewayServer.state((String) gateway.get("Mac"));
        Map<String, Object> row = GatewayServer.fields("Mac", (String) gateway.get("Mac"),
                "RouteCode", (String) gateway.get("RouteCode"), "RouteName", (String) device.get("ONTName"),
                "Sn", (String) gateway.get("Sn"), "CtlPlatformIp", (String) gateway.get("CtlPlatformIp"));
        return row;
    }

    private static Map<String, Object> gatewayList(Map<String, Object> s, JsonObject p) {
        Map<String, Object> user = user(s, p);
        if (user == null) {
            return reply("0101", "该手机号未注册");
        }
        List<Object> rows = new ArrayList<Object>();
        for (Object o : GatewayServer.map(s, "gateways").values()) {
            Map<String, Object> gateway = (Map<String, Object>) o;
            if (user.get("username").equals(gateway.get("Owner"))) {
                rows.add(row(gateway));
            }
        }
        return reply("0001", "成功", page(rows, StandIns.str(p, "offset"), StandIns.str(p, "limit")));
    }

    /** data {total, rows} for the 1-based page offset of limit rows. */
    static Map<String, Object> page(List<Object> rows, String offset, String limit) {
        int page = Math.max(1, intOf(offset, 1));
        int size = Math.max(1, intOf(limit, 20));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("total", rows.size());
        int from = Math.min(rows.size(), (page - 1) * size);
        data.put("rows", new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size))));
        return data;
    }

    static int intOf(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Map<String, Object> gateway(Map<String, Object> s, JsonObject p) {
        for (Object o : GatewayServer.map(s, "gateways").values()) {
            Map<String, Object> gateway = (Map<String, Object>) o;
            if (text(p, "mac").equalsIgnoreCase((String) gateway.get("Mac"))) {
                return gateway;
            }
        }
        return null;
    }

    private static Map<String, Object> bind(Map<String, Object> s, JsonObject p) {
        Map<String, Object> gateway = gateway(s, p);
        if (user(s, p) == null) {
            return reply("0101", "该手机号未注册");
        }
        if (gateway == null) {
            return reply("0002", "网关未入库");
        }
        if (!text(p, "sn").equalsIgnoreCase((String) gateway.get("Sn"))) {
            return reply("0002", "网关SN不匹配");
        }
        String owner = (String) gateway.get("Owner");
        if (owner.length() > 0 && !owner.equals(StandIns.str(p, "username"))) {
            return reply("0002", "该网关已被其他用户绑定");
        }
        gateway.put("Owner", StandIns.str(p, "username"));
        return reply("0001", "绑定成功");
    }

    private static Map<String, Object> unbind(Map<String, Object> s, JsonObject p) {
        Map<String, Object> gateway = gateway(s, p);
        if (gateway == null || !gateway.get("Owner").equals(StandIns.str(p, "username"))) {
            return reply("0002", "该网关未绑定到此用户");
        }
        gateway.put("Owner", "");
        return reply("0001", "解绑成功");
    }

    /** data.status: "001" unknown to the platform, "002" not bound, "003" bound. */
    private static Map<String, Object> detect(Map<String, Object> s, JsonObject p) {
        Map<String, Object> gateway = gateway(s, p);
        String status = gateway == null ? "001" : ((String) gateway.get("Owner")).length() == 0 ? "002" : "003";
        return reply("0001", "成功", GatewayServer.fields("status", status, "mac", text(p, "mac")));
    }

    private static Map<String, Object> downloadInfo(Map<String, Object> s, JsonObject p) {
        if (gateway(s, p) == null) {
            return reply("0002", "网关未入库");
        }
        return reply("0001", "成功", new LinkedHashMap<String, Object>(GatewayServer.map(s, "speed")));
    }

    /** Names the gateway (the platform passes the name on to the device). */
    private static Map<String, Object> ontName(Map<String, Object> s, JsonObject p) {
        Map<String, Object> gateway = gateway(s, p);
        String name = text(p, "ontName");
        if (gateway == null || !gateway.get("Owner").equals(StandIns.str(p, "username"))) {
            return reply("0002", "该网关未绑定到此用户");
        }
        if (name.length() == 0) {
            return reply("0002", "参数[ontName]不合法");
        }
        GatewayServer.state((String) gateway.get("Mac")).put("ONTName", name);
        return reply("0001", "修改成功", GatewayServer.fields("ontName", name, "mac", (String) gateway.get("Mac")));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
