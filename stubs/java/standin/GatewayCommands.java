package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the home gateway's command set (see GatewayServer for the device, its relay and its
 * TCP port): one case per CmdType the app sends, each reading and changing the gateway's state
 * and filling the inner reply with the fields the app reads. A SET keeps what it sets and the
 * matching GET answers with it; LOID registration, the speed test, the hardware check and WPS
 * move on with the polls or the clock; passwords are AES hex on the wire and plain in the state.
 */
final class GatewayCommands {

    /** The highest bandwidth limit a device takes, in Kb/s (its ports' 1000 Mb/s); 0 is no limit. */
    private static final int MAX_BANDWIDTH = 1024000;

    private GatewayCommands() {
    }

    /** Fills r for the command; returns a FailReason, or null on success. */
    static String command(Map<String, Object> s, String cmd, JsonObject p, Map<String, Object> r, boolean local) {
        long now = System.currentTimeMillis();
        Map<String, Object> device = device(s, macs(p));
        switch (cmd) {
            case "BIND_SEARCH":
                r.put("MAC", s.get("MAC"));
                r.put("ChallengeCode1", GatewayServer.challenge(s));
                return null;
            case "CHECK_PASSWD_PARAM":
                if (!GatewayServer.checkToken(s, StandIns.str(p, "Token"))) {
                    return "LOCAL_AUTH_FAIL";
                }
                r.put("MAC", s.get("MAC"));
                r.put("SN", s.get("SN"));
                return null;
            case "GET_LAN_NET_INFO_EX": {
                List<String> entries = new ArrayList<String>();
                for (Map<String, Object> d : devices(s, macs(p))) {
                    entries.add(d.get("Name") + ":" + d.get("MAC") + ":" + d.get("IP") + ":" + d.get("ConnectInterface")
                            + ":" + d.get("Speedup") + ":" + powerLevel(d) + ":" + onlineSeconds(d, now));
                }
                r.put("Num", String.valueOf(entries.size()));
                r.put("Info", join(entries));
                return null;
            }
            case "GET_ATTCH_NAME": {
                List<Object> names = new ArrayList<Object>();
                for (Map<String, Object> d : devices(s, macs(p))) {
                    names.add(GatewayServer.fields("MAC", (String) d.get("MAC"), "Name", (String) d.get("Name"), "DevType", (String) d.get("DevType")));
                }
                r.put("NameList", names);
                return null;
            }
            case "SET_ATTCH_NAME":
                return set(device, p, "Name", "DevType");
            case "GET_STA_TRAFFIC": {
                List<String> entries = new ArrayList<String>();
                for (Map<String, Object> d : devices(s, macs(p))) {
                    long seconds = onlineSeconds(d, now);
                    entries.add(d.get("MAC") + ":" + (Long) d.get("UpKBps") * seconds + ":" + (Long) d.get("DownKBps") * seconds);
                }
                r.put("Num", entries.size());
                r.put("TrafficList", join(entries));
                return null;
            }
            case "GET_DEV_WIFI_INFO": {
                if (device == null) {
                    return "NO_SUCH_DEVICE";
                }
                String iface = (String) device.get("ConnectInterface");
                boolean wired = iface.startsWith("LAN");
                r.put("Info", device.get("Name") + ":" + device.get("MAC") + ":" + device.get("IP") + ":" + device.get("DevType")
                        + ":" + iface + ":" + (wired ? "有线" : "无线") + ":" + powerLevel(device)
                        + ":" + (wired ? "-" : iface.equals("SSID5") ? "5G" : "2.4G") + ":" + onlineSeconds(device, now));
                return null;
            }
            case "GET_ATTACH_DEVICE_RIGHT": {
                List<String> blocked = new ArrayList<String>();
                for (Map<String, Object> d : devices(s, new ArrayList<String>())) {
                    if ("0".equals(d.get("InternetAccessRight"))) {
                        blocked.add((String) d.get("MAC"));
                    }
                }
                r.put("MACList", join(blocked));
                return null;
            }
            case "SET_ATTACH_DEVICE_RIGHT":
                return set(device, p, "InternetAccessRight");
            case "SET_ATTACH_SPEEDUP":
                return set(device, p, "Speedup");
            case "GET_ATTACH_DEVICE_BANDWIDTH":
                if (device == null) {
                    return "NO_SUCH_DEVICE";
                }
                r.put("MAC", device.get("MAC"));
                r.put("UsBandwidth", device.get("UsBandwidth"));
                r.put("DsBandwidth", device.get("DsBandwidth"));
                return null;
            case "SET_ATTACH_DEVICE_BANDWIDTH":
                for (String key : new String[]{"UsBandwidth", "DsBandwidth"}) {
                    int limit = intOf(StandIns.str(p, key), -1);
                    if (StandIns.str(p, key) != null && (limit < 0 || limit > MAX_BANDWIDTH)) {
                        return "PARAMETER_OUT_RANGE";
                    }
                }
                return set(device, p, "UsBandwidth", "DsBandwidth");
            case "GET_PARENTAL_CTRL_TEMPLATES_LIST":
                r.put("Name", new ArrayList<Object>(GatewayServer.map(s, "templates").keySet()));
                return null;
            case "GET_PARENTAL_CTRL_TEMPLATE": {
                Map<String, Object> template = GatewayServer.map(GatewayServer.map(s, "templates"), StandIns.str(p, "Name"));
                if (template == null) {
                    return "NO_SUCH_TEMPLATE";
                }
                for (Map.Entry<String, Object> e : template.entrySet()) {
                    String value = (String) e.getValue();
                    boolean array = e.getKey().equals("Duration") || e.getKey().equals("UrlFilterList");
                    r.put(e.getKey(), array ? StandIns.parseArray(value) : value);
                }
                return null;
            }
            case "SET_PARENTAL_CTRL_TEMPLATE": {
                String name = StandIns.str(p, "Name");
                Map<String, Object> templates = GatewayServer.map(s, "templates");
                if (name == null || name.length() == 0) {
                    return "PARAM_ERROR";
                }
                if (!templates.containsKey(name) && templates.size() >= 8) {
                    return "TEMPLATE_ULTRALIMIT";
                }
                templates.put(name, GatewayServer.fields("Name", name, "Duration", text(p, "Duration"),
                        "UrlFilterEnable", StandIns.str(p, "UrlFilterEnable"), "UrlFilterPolicy", StandIns.str(p, "UrlFilterPolicy"),
                        "UrlFilterList", text(p, "UrlFilterList")));
                return null;
            }
            case "DEL_PARENTAL_CTRL_TEMPLATE": {
                String name = StandIns.str(p, "Name");
                if (GatewayServer.map(s, "templates").remove(name) == null) {
                    return "NO_SUCH_TEMPLATE";
                }
                for (Map<String, Object> d : devices(s, new ArrayList<String>())) {
                    if (name.equals(d.get("TemplateName"))) {
                        d.put("TemplateName", "");
                    }
                }
                return null;
            }
            case "GET_ATTCH_PARENTAL_CTRL": {
                List<Object> bound = new ArrayList<Object>();
                for (Map<String, Object> d : devices(s, macs(p))) {
                    if (!"".equals(d.get("TemplateName"))) {
                        bound.add(GatewayServer.fields("MAC", (String) d.get("MAC"), "TemplateName", (String) d.get("TemplateName")));
                    }
                }
                r.put("TemplateNameList", bound);
                return null;
            }
            case "SET_ATTCH_PARENTAL_CTR": {
                String name = StandIns.str(p, "TemplateName");
                if (name != null && name.length() > 0 && !GatewayServer.map(s, "templates").containsKey(name)) {
                    return "NO_SUCH_TEMPLATE";
                }
                return set(device, p, "TemplateName");
            }
            case "GET_WLAN_INTF_INFO": {
                Map<String, Object> w1 = GatewayServer.map(s, "wifi1");
                Map<String, Object> w5 = GatewayServer.map(s, "wifi5");
                r.put("Enable", "1".equals(w1.get("Enable")) || "1".equals(w5.get("Enable")) ? "1" : "0");
                r.put("Channel", w1.get("Channel") + "," + w5.get("Channel"));
                return null;
            }
            case "GET_WIFI_INFO": {
                Map<String, Object> wifi = GatewayServer.map(s, "wifi" + StandIns.str(p, "SSIDIndex"));
                if (wifi == null) {
                    return "NO_SUCH_SSID";
                }
                r.put("SSIDIndex", StandIns.str(p, "SSIDIndex"));
                for (String key : new String[]{"SSID", "ENCRYPT", "PowerLevel", "Channel", "Enable"}) {
                    r.put(key, wifi.get(key));
                }
                r.put("PWD", "1".equals(wifi.get("ENCRYPT")) ? "" : encrypt(s, (String) wifi.get("PWD"), local));
                return null;
            }
            case "SET_WIFI_INFO": {
                String index = StandIns.str(p, "SSIDIndex");
                Map<String, Object> wifi = GatewayServer.map(s, "wifi" + index);
                if (wifi == null) {
                    return "NO_SUCH_SSID";
                }
                String pwd = decrypt(s, StandIns.str(p, "PWD"), local);
                if (pwd == null) {
                    return "PWD_DECRYPT_FAIL";
                }
                set(wifi, p, "SSID", "ENCRYPT", "PowerLevel", "Channel", "Enable");
                if (pwd.length() > 0 && !"1".equals(wifi.get("ENCRYPT"))) {
                    wifi.put("PWD", pwd);
                    if (index.equals("1")) {
                        s.put("Password", pwd);
                    }
                }
                return null;
            }
            case "SET_WLAN_SSID_ENABLE":
            case "SET_WLAN_SSID_DISABLE": {
                Map<String, Object> wifi = GatewayServer.map(s, "wifi" + StandIns.str(p, "SSIDIndex"));
                if (wifi == null) {
                    return "NO_SUCH_SSID";
                }
                wifi.put("Enable", cmd.equals("SET_WLAN_SSID_ENABLE") ? "1" : "0");
                return null;
            }
            case "GET_WIFI_HIDE": {
                Map<String, Object> wifi = GatewayServer.map(s, "wifi" + StandIns.str(p, "SSIDIndex"));
                if (wifi == null) {
                    return "NO_SUCH_SSID";
                }
                r.put("SSIDIndex", StandIns.str(p, "SSIDIndex"));
                r.put("HideSSID", wifi.get("HideSSID"));
                return null;
            }
            case "SET_WIFI_HIDE":
                return set(GatewayServer.map(s, "wifi" + StandIns.str(p, "SSIDIndex")), p, "HideSSID");
            case "GET_GUEST_SSID": {
                Map<String, Object> guest = GatewayServer.map(s, "guest");
                long minutes = (now - (Long) guest.get("EnabledAt")) / 60000;
                long duration = Long.parseLong((String) guest.get("Duration"));
                if ("1".equals(guest.get("Enable")) && duration > 0 && minutes >= duration) {
                    guest.put("Enable", "0");
                }
                for (String key : new String[]{"SSIDIndex", "SSID", "Enable", "Duration"}) {
                    r.put(key, guest.get(key));
                }
                r.put("PWD", encrypt(s, (String) guest.get("PWD"), local));
                r.put("Remaining", String.valueOf(duration > 0 ? Math.max(0, duration - minutes) : 0));
                return null;
            }
            case "SET_GUEST_SSID": {
                Map<String, Object> guest = GatewayServer.map(s, "guest");
                String pwd = decrypt(s, StandIns.str(p, "PWD"), local);
                if (pwd == null) {
                    return "PWD_DECRYPT_FAIL";
                }
                set(guest, p, "SSID", "Enable", "Duration");
                if (pwd.length() > 0) {
                    guest.put("PWD", pwd);
                }
                guest.put("EnabledAt", now);
                return null;
            }
            case "GET_HG_WIFI_TIMER": {
                Map<String, Object> timer = GatewayServer.map(s, "timer");
                r.put("wifiStartTime", timer.get("StartTime"));
                r.put("wifiEndTime", timer.get("EndTime"));
                r.put("wifiEnable", timer.get("Enable"));
                return null;
            }
            case "SET_HG_WIFI_TIMER":
                return set(GatewayServer.map(s, "timer"), p, "StartTime", "EndTime", "Enable");
            case "GET_LED_STATUS":
                r.put("LEDStatus", s.get("LEDStatus"));
                return null;
            case "SET_LED_STATUS":
                return set(s, p, "LEDStatus");
            case "GET_HG_SYSTEM_INFO":
                for (String key : new String[]{"SWVersion", "HDVersion", "ProductClass", "UPLink", "MAC"}) {
                    r.put(key, s.get(key));
                }
                r.put("GPONSN", s.get("SN"));
                r.put("RUNNINGTIME", String.valueOf(upSeconds(s, now)));
                return null;
            case "QUERY_CPU_INFO":
                r.put("Percent", s.get("CPUPercent"));
                return null;
            case "QUERY_MEM_INFO":
                r.put("Percent", s.get("MEMPercent"));
                return null;
            case "GET_PON_TRAFFIC": {
                long[] rate = totalRate(s);
                long seconds = upSeconds(s, now);
                r.put("TrafficBase", rate[0] * seconds + "/" + rate[1] * seconds);
                return null;
            }
            case "GET_PON_HISTORY_TRAFFIC": {
                // One sample per 5 minutes, Start = 1 the latest; none before the last boot.
                long[] rate = totalRate(s);
                int start = Math.max(1, intOf(StandIns.str(p, "Start"), 1));
                int num = Math.max(0, intOf(StandIns.str(p, "Num"), 36));
                long samples = upSeconds(s, now) / 300;
                List<Object> history = new ArrayList<Object>();
                for (int i = start; i < start + num; i++) {
                    history.add(i <= samples ? rate[0] * 300 + "/" + rate[1] * 300 : "0/0");
                }
                r.put("Num", String.valueOf(num));
                r.put("History", history);
                return null;
            }
            case "GET_ONT_NAME":
                r.put("Name", s.get("ONTName"));
                return null;
            case "SET_ONT_NAME":
                if (StandIns.str(p, "Name") == null) {
                    return "PARAM_ERROR";
                }
                s.put("ONTName", StandIns.str(p, "Name"));
                return null;
            case "QUERY_WAN_NUM":
                r.put("NUM", String.valueOf(GatewayServer.list(s, "wans").size()));
                r.put("Description", join(GatewayServer.list(s, "wans")));
                return null;
            case "GET_PPPOE_ACCOUNT": {
                Map<String, Object> account = GatewayServer.map(GatewayServer.map(s, "pppoe"), StandIns.str(p, "WANName"));
                if (account == null) {
                    return "NOT_PPPoE_ROUTED_WAN";
                }
                r.put("WANName", StandIns.str(p, "WANName"));
                r.put("Account", account.get("Account"));
                r.put("Password", encrypt(s, (String) account.get("Password"), local));
                r.put("DialMode", account.get("DialMode"));
                r.put("IdleTime", account.get("IdleTime"));
                return null;
            }
            case "SET_PPPOE_ACCOUNT": {
                Map<String, Object> account = GatewayServer.map(GatewayServer.map(s, "pppoe"), StandIns.str(p, "WANName"));
                String password = decrypt(s, StandIns.str(p, "Password"), local);
                if (account == null) {
                    return "NOT_PPPoE_ROUTED_WAN";
                }
                if (password == null) {
                    return "PWD_DECRYPT_FAIL";
                }
                set(account, p, "Account", "DialMode", "IdleTime");
                account.put("Password", password);
                return null;
            }
            case "PPPOE_DIAG_REQ_BY_WAN": {
                Map<String, Object> account = GatewayServer.map(GatewayServer.map(s, "pppoe"), StandIns.str(p, "WANName"));
                if (account == null) {
                    return "NOT_PPPoE_ROUTED_WAN";
                }
                boolean up = ((String) account.get("Account")).length() > 0 && ((String) account.get("Password")).length() > 0;
                r.put("Protocol", "0");
                r.put("ConnectionStatus", up ? "0" : "1");
                r.put("WANStatus", up ? "Connected" : "Unconfigured");
                r.put("DialReason", up ? "" : "ERROR_NO_VALID_CONNECTION");
                r.put("IPAddress", up ? account.get("IP") : "");
                return null;
            }
            case "REGISTER": {
                Map<String, Object> loid = GatewayServer.map(s, "loid");
                set(loid, p, "USERID", "PASSWORD", "Province");
                loid.put("Polls", 0);
                return null;
            }
            case "REGISTER_GETSTAT":
                registerState(GatewayServer.map(s, "loid"), r);
                return null;
            case "HTTP_SPEED_TEST_OVER_TESTSERVER": {
                Map<String, Object> test = GatewayServer.map(s, "speedtest");
                set(test, p, "WANName", "testURL", "reportURL", "downloadURL", "testMode");
                test.put("Polls", 0);
                test.put("StartedAt", now);
                return null;
            }
            case "QUERY_SPEEDTEST_STAT_OVER_TESTSERVER":
                return speedState(s, r, now);
            case "CHECK_HARDWARE_START":
                GatewayServer.map(s, "hwcheck").clear();
                GatewayServer.map(s, "hwcheck").put("StartedAt", now);
                return null;
            case "CHECK_HARDWARE_STATUS": {
                // Done 5 s after its start, or from the second status poll on.
                Map<String, Object> check = GatewayServer.map(s, "hwcheck");
                Long started = (Long) check.get("StartedAt");
                if (started == null) {
                    return "ERR_CHECK_NOT_START";
                }
                if (now - started < 5000 && check.put("Polled", Boolean.TRUE) == null) {
                    return "ERR_CHECK_TESTING";
                }
                for (String key : new String[]{"CPUStatus", "WIFIStatus", "LSWStatus", "CodecStatus", "OpticStatus",
                        "LAN1Status", "LAN2Status"}) {
                    r.put(key, "OK");
                }
                return null;
            }
            case "GET_PONINFORM_REQ":
                for (String key : new String[]{"Temperature", "Voltage", "Current", "TXPower", "RXPower"}) {
                    r.put(key, GatewayServer.map(s, "pon").get(key));
                }
                return null;
            case "GET_PON_STATUS":
                r.put("PonStatus", GatewayServer.map(s, "pon").get("PonStatus"));
                return null;
            case "GET_LAN_PARAMETER":
                r.putAll(GatewayServer.map(s, "lan"));
                return null;
            case "GET_VOIP_REG_STATUS":
                r.putAll(GatewayServer.map(s, "voip"));
                return null;
            case "HG_COMMAND_REBOOT":
                s.put("BootTime", now);
                for (Map<String, Object> d : devices(s, new ArrayList<String>())) {
                    d.put("ConnectedAt", now);
                }
                GatewayServer.map(s, "wps").clear();
                GatewayServer.map(s, "hwcheck").clear();
                GatewayServer.map(s, "speedtest").remove("Polls");
                StandIns.log("gateway: rebooted");
                return null;
            case "HG_LOCAL_RECOVERY": {
                Map<String, Object> fresh = GatewayServer.freshState((String) s.get("MAC"));
                fresh.put("AtHome", s.get("AtHome"));
                s.clear();
                s.putAll(fresh);
                StandIns.log("gateway: factory reset");
                return null;
            }
            case "WPS_QY": {
                Long until = (Long) GatewayServer.map(s, "wps").get("Until");
                r.put("WPSStatus", until != null && now < until ? "0" : "1");
                return null;
            }
            case "WPS_ON":
                GatewayServer.map(s, "wps").put("Until", now + 1000L * intOf(StandIns.str(p, "Timeout"), 120));
                return null;
            case "WPS_OFF":
                GatewayServer.map(s, "wps").remove("Until");
                return null;
            default:
                return "UNKNOWN_CMDTYPE";
        }
    }

    /** REGISTER_GETSTAT: registered, or after REGISTER a few polls OLT 20, 40, OK_DOWN_BUSINESS 60, OK. */
    private static void registerState(Map<String, Object> loid, Map<String, Object> r) {
        Integer polls = (Integer) loid.get("Polls");
        int step = polls == null ? 3 : Math.min(polls, 3);
        String[] status = {"REGISTER_OLT", "REGISTER_OLT", "REGISTER_OK_DOWN_BUSINESS", "REGISTER_OK"};
        String[] progress = {"20", "40", "60", "100"};
        r.put("RegisterStatus", status[step]);
        r.put("RegisterResult", progress[step]);
        r.put("RegisterProgressResult", progress[step]);
        r.put("RegisterBussNameResult", step == 2 ? "INTERNET" : "");
        r.put("RegisterServiceResult", step == 3 ? "2" : "0");
        if (polls != null) {
            loid.put("Polls", polls + 1);
        }
    }

    /** QUERY_SPEEDTEST_STAT_OVER_TESTSERVER: two polls testing, then finished, speeds from Bandwidth. */
    private static String speedState(Map<String, Object> s, Map<String, Object> r, long now) {
        Map<String, Object> test = GatewayServer.map(s, "speedtest");
        Integer polls = (Integer) test.get("Polls");
        if (polls == null) {
            return "NO_SPEED_TEST";
        }
        Map<String, Object> account = GatewayServer.map(GatewayServer.map(s, "pppoe"), (String) test.get("WANName"));
        if (test.get("testURL") == null || ((String) test.get("testURL")).length() == 0) {
            r.put("failcode", "1");
            return "GET_TESTSERVER_FAIL";
        }
        if (account == null || ((String) account.get("Account")).length() == 0) {
            r.put("failcode", "4");
            return "PPPOE_FAIL";
        }
        double bandwidth = Double.parseDouble((String) test.get("Bandwidth"));
        double[] share = {0.46, 0.88, 0.95};
        int step = Math.min(polls, 2);
        test.put("Polls", polls + 1);
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        r.put("status", step < 2 ? "STAT_TESTING" : "STAT_TEST_FINISHED");
        r.put("cspeed", String.format("%.1f", bandwidth * share[step]));
        r.put("pppoeName", account.get("Account"));
        r.put("pppoeIP", account.get("IP"));
        r.put("bspeed", test.get("Bandwidth"));
        r.put("starttime", time.format(new Date((Long) test.get("StartedAt"))));
        if (step == 2) {
            double seconds = (now - (Long) test.get("StartedAt")) / 1000.0;
            double average = bandwidth * (share[0] + share[1] + share[2]) / 3;
            r.put("aspeed", String.format("%.1f", average));
            r.put("maxspeed", String.format("%.1f", bandwidth * share[2]));
            r.put("endtime", time.format(new Date(now)));
            r.put("totalsize", String.valueOf((long) (average / 8 * 1024 * 1024 * seconds)));
            r.put("backgroundsize", "0");
        }
        return null;
    }

    private static String key(Map<String, Object> s, boolean local) {
        return local ? StandIns.md5(StandIns.sha256(StandIns.md5((String) s.get("Password"))))
                : StandIns.md5((String) s.get("RouteCode"));
    }

    private static String encrypt(Map<String, Object> s, String plain, boolean local) {
        return plain.length() == 0 ? "" : StandIns.aesEncryptHex(plain, key(s, local));
    }

    /** "" for an empty or missing value, null when it doesn't decrypt. */
    private static String decrypt(Map<String, Object> s, String hex, boolean local) {
        return hex == null || hex.length() == 0 ? "" : StandIns.aesDecryptHex(hex, key(s, local));
    }

    // ---- helpers ----

    /** Copies the named request fields that are present into target. */
    private static String set(Map<String, Object> target, JsonObject p, String... keys) {
        if (target == null) {
            return "NO_SUCH_DEVICE";
        }
        for (String key : keys) {
            String value = StandIns.str(p, key);
            if (value != null) {
                target.put(key, value);
            }
        }
        return null;
    }

    /** The MAC field: a list, one MAC, or none. */
    private static List<String> macs(JsonObject p) {
        List<String> macs = new ArrayList<String>();
        JsonElement mac = p.get("MAC");
        if (mac != null && mac.isJsonArray()) {
            for (JsonElement e : mac.getAsJsonArray()) {
                macs.add(e.getAsString());
            }
        } else if (mac != null && mac.isJsonPrimitive() && mac.getAsString().length() > 0) {
            macs.add(mac.getAsString());
        }
        return macs;
    }

    /** The devices with one of the MACs (any case), or all of them for no MAC. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> devices(Map<String, Object> s, List<String> macs) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Object o : GatewayServer.list(s, "devices")) {
            Map<String, Object> d = (Map<String, Object>) o;
            boolean match = macs.isEmpty();
            for (String mac : macs) {
                match |= mac.equalsIgnoreCase((String) d.get("MAC"));
            }
            if (match) {
                found.add(d);
            }
        }
        return found;
    }

    private static Map<String, Object> device(Map<String, Object> s, List<String> macs) {
        List<Map<String, Object>> found = macs.isEmpty() ? new ArrayList<Map<String, Object>>() : devices(s, macs);
        return found.isEmpty() ? null : found.get(0);
    }

    private static String powerLevel(Map<String, Object> d) {
        return ((String) d.get("ConnectInterface")).startsWith("LAN") ? "0" : (String) d.get("Signal");
    }

    private static long onlineSeconds(Map<String, Object> d, long now) {
        return Math.max(0, (now - (Long) d.get("ConnectedAt")) / 1000);
    }

    private static long upSeconds(Map<String, Object> s, long now) {
        return Math.max(0, (now - (Long) s.get("BootTime")) / 1000);
    }

    /** KB/s up and down of all devices together. */
    private static long[] totalRate(Map<String, Object> s) {
        long[] rate = new long[2];
        for (Map<String, Object> d : devices(s, new ArrayList<String>())) {
            rate[0] += (Long) d.get("UpKBps");
            rate[1] += (Long) d.get("DownKBps");
        }
        return rate;
    }

    /** A request field kept as JSON text (lists), "[]" when missing. */
    private static String text(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? new JsonArray().toString() : e.toString();
    }

    private static String join(List<?> parts) {
        StringBuilder out = new StringBuilder();
        for (Object part : parts) {
            out.append(out.length() > 0 ? "/" : "").append(part);
        }
        return out.toString();
    }

    private static int intOf(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
