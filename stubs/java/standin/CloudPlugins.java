package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the operator's plugin centre (part of the cloud platform on port 9001, see
 * CloudServer): the catalogue (/api/plugin/center/list, with this user's installState), the
 * user's installed plugins (/api/plugin/user/list, state 1 running, 2 stopped), install
 * (/api/plugin/user/install, then /api/plugin/user/install/info moving DOWNLOADING, INSTALLING,
 * SUCCESS over a few polls), /api/plugin/user/uninstall with action Uninstall, Start or Stop,
 * and /api/plugin/info. Installed plugins are kept per user ("plugins" in the user map).
 */
final class CloudPlugins {

    private CloudPlugins() {
    }

    static Map<String, Object> route(Map<String, Object> s, String path, JsonObject p) {
        Map<String, Object> user = CloudServer.user(s, p);
        if (user == null) {
            return CloudServer.reply("0002", "该手机号未注册");
        }
        Map<String, Object> installed = GatewayServer.map(user, "plugins");
        String code = CloudServer.text(p, "code");
        if (path.equals("/api/plugin/center/list")) {
            List<Object> rows = new ArrayList<Object>();
            for (Object o : GatewayServer.list(s, "plugins")) {
                Map<String, Object> plugin = (Map<String, Object>) o;
                if (((String) plugin.get("name")).contains(CloudServer.text(p, "keyword"))) {
                    rows.add(row(plugin, GatewayServer.map(installed, (String) plugin.get("code"))));
                }
            }
            return CloudServer.reply("0001", "成功", CloudServer.page(rows, StandIns.str(p, "currPage"), StandIns.str(p, "pageSize")));
        }
        if (path.equals("/api/plugin/user/list")) {
            List<Object> rows = new ArrayList<Object>();
            for (Object o : GatewayServer.list(s, "plugins")) {
                Map<String, Object> plugin = (Map<String, Object>) o;
                Map<String, Object> mine = GatewayServer.map(installed, (String) plugin.get("code"));
                if (mine != null && !mine.containsKey("Polls")) {
                    rows.add(row(plugin, mine));
                }
            }
            return CloudServer.reply("0001", "成功", CloudServer.page(rows, StandIns.str(p, "offset"), StandIns.str(p, "limit")));
        }
        if (path.equals("/api/plugin/user/install")) {
            if (plugin(s, code) == null) {
                return CloudServer.reply("0002", "插件不存在");
            }
            if (installed.containsKey(code)) {
                return CloudServer.reply("0002", "插件已安装");
            }
            Map<String, Object> mine = new LinkedHashMap<String, Object>();
            mine.put("Polls", 0);
            mine.put("state", 1);
            installed.put(code, mine);
            return CloudServer.reply("0001", "安装指令下发成功");
        }
        if (path.equals("/api/plugin/user/install/info")) {
            Map<String, Object> mine = GatewayServer.map(installed, code);
            if (mine == null) {
                return CloudServer.reply("0002", "未找到安装任务");
            }
            Integer polls = (Integer) mine.get("Polls");
            int step = polls == null ? 3 : Math.min(polls, 3);
            String[] states = {"DOWNLOADING", "DOWNLOADING", "INSTALLING", "SUCCESS"};
            int[] percents = {30, 70, 90, 100};
            if (step == 3) {
                mine.remove("Polls");
            } else {
                mine.put("Polls", polls + 1);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("code", code);
            data.put("state", states[step]);
            data.put("percent", percents[step]);
            return CloudServer.reply("0001", "成功", data);
        }
        if (path.equals("/api/plugin/user/uninstall")) {
            Map<String, Object> mine = GatewayServer.map(installed, code);
            String action = CloudServer.text(p, "action");
            if (mine == null || mine.containsKey("Polls")) {
                return CloudServer.reply("0002", "插件未安装");
            }
            if (action.equals("Uninstall")) {
                installed.remove(code);
            } else if (action.equals("Start") || action.equals("Stop")) {
                mine.put("state", action.equals("Start") ? 1 : 2);
            } else {
                return CloudServer.reply("0002", "参数[action]不合法");
            }
            return CloudServer.reply("0001", "操作成功");
        }
        if (path.equals("/api/plugin/info")) {
            Map<String, Object> plugin = plugin(s, code);
            if (plugin == null) {
                return CloudServer.reply("0002", "插件不存在");
            }
            return CloudServer.reply("0001", "成功", row(plugin, GatewayServer.map(installed, code)));
        }
        return null;
    }

    /** A catalogue row with this user's installState (0/1) and state (0, 1 running, 2 stopped). */
    private static Map<String, Object> row(Map<String, Object> plugin, Map<String, Object> mine) {
        Map<String, Object> row = new LinkedHashMap<String, Object>(plugin);
        boolean done = mine != null && !mine.containsKey("Polls");
        row.put("installState", done ? 1 : 0);
        row.put("state", done ? mine.get("state") : 0);
        return row;
    }

    private static Map<String, Object> plugin(Map<String, Object> s, String code) {
        for (Object o : GatewayServer.list(s, "plugins")) {
            if (code.equals(((Map<?, ?>) o).get("code"))) {
                return (Map<String, Object>) o;
            }
        }
        return null;
    }
}
