package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the operator's camera service (part of the cloud platform on port 9001, reached as
 * api.service, api.bindservice, api.camera-cloud and api.camera-service .example; see
 * CloudServer): /api/camera/usercamera/list {username, offset, limit}, bind {username, sn},
 * update {username, sn, title}, unbind {username, sn} and app/commandServer {username, sn,
 * command}. Bodies are plain JSON. Cameras are kept per user ("cameras" in the user map, by SN);
 * a command is kept on the camera (poweron/poweroff also set its state "1"/"0").
 */
final class CloudCameras {

    private CloudCameras() {
    }

    static Map<String, Object> route(Map<String, Object> s, String path, JsonObject p) {
        Map<String, Object> user = CloudServer.user(s, p);
        if (user == null) {
            return CloudServer.reply("0002", "该手机号未注册");
        }
        Map<String, Object> cameras = GatewayServer.map(user, "cameras");
        String sn = CloudServer.text(p, "sn");
        Map<String, Object> camera = GatewayServer.map(cameras, sn);
        if (path.equals("/api/camera/usercamera/list")) {
            Map<String, Object> data = CloudServer.page(new ArrayList<Object>(cameras.values()),
                    StandIns.str(p, "offset"), StandIns.str(p, "limit"));
            data.put("userId", user.get("userId"));
            data.put("usid", user.get("usid"));
            data.put("pushKey", user.get("pushKey"));
            return CloudServer.reply("0001", "成功", data);
        }
        if (path.equals("/api/camera/usercamera/bind")) {
            if (sn.length() == 0) {
                return CloudServer.reply("0002", "参数[sn]不合法");
            }
            for (Object other : GatewayServer.map(s, "users").values()) {
                if (other != user && GatewayServer.map((Map<String, Object>) other, "cameras").containsKey(sn)) {
                    return CloudServer.reply("0002", "该摄像机已被其他用户绑定");
                }
            }
            if (camera == null) {
                camera = GatewayServer.fields("sn", sn, "title", "摄像机" + sn.substring(Math.max(0, sn.length() - 4)),
                        "snToken", StandIns.randomHex(32).toLowerCase(), "state", "1", "bundState", "1",
                        "createTime", CloudServer.now(), "location", "", "cameraDesc", "", "thumbnail", "");
                camera.put("id", cameras.size() + 1);
                cameras.put(sn, camera);
            }
            return CloudServer.reply("0001", "绑定成功");
        }
        if (camera == null) {
            return CloudServer.reply("0002", "该摄像机未绑定");
        }
        if (path.equals("/api/camera/usercamera/update")) {
            if (CloudServer.text(p, "title").length() == 0) {
                return CloudServer.reply("0002", "参数[title]不合法");
            }
            camera.put("title", CloudServer.text(p, "title"));
            return CloudServer.reply("0001", "修改成功");
        }
        if (path.equals("/api/camera/usercamera/unbind")) {
            cameras.remove(sn);
            return CloudServer.reply("0001", "解绑成功");
        }
        if (path.equals("/api/camera/usercamera/app/commandServer")) {
            String command = CloudServer.text(p, "command");
            if (command.length() == 0) {
                return CloudServer.reply("0002", "参数[command]不合法");
            }
            camera.put("command", command);
            if (command.equals("poweron") || command.equals("poweroff")) {
                camera.put("state", command.equals("poweron") ? "1" : "0");
            }
            return CloudServer.reply("0001", "指令下发成功");
        }
        return null;
    }
}
