package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Stand-in for the home gateway (an ONT with Wi-Fi, a device that can't be had here), reached two
 * ways: its relay over HTTP (port 9080: the operator's forwarder the app posts to at base_url, the
 * CtlPlatformIp of the cloud's gateway list, or the Retrofit bases on gateway.example and
 * api.operator.example) and its local TCP port 17999 (the frame of socket.SocketThread and
 * util.RpcMessages). Both reach the same device state.
 * <p>
 * Relay: POST any path with {RPCMethod, Identify, Token, ClientId, Parameter:{CmdType, ...}};
 * reply {Status:"0", Message, Parameter:"<the inner reply as JSON text>"}, or Message "网关不在线"
 * when Identify names another gateway or the state holds Online false (the device is off the
 * operator's network). TCP: frame = 4-byte big-endian length of the UTF-8 body,
 * then the body {"RPCMethod":"Post1", ..., "Parameter": Base64(inner JSON)}; reply
 * {"return_Parameter": Base64(inner reply)}. Inner replies carry CmdType, SequenceId, Status "0"
 * and the fields the app reads; failures Status "1" and FailReason.
 * <p>
 * Local login: BIND_SEARCH gives the MAC and a fresh ChallengeCode1; CHECK_PASSWD_PARAM accepts
 * Token == sha256(sha256(md5(password)) + challenge) (lower-case hex) for a recent challenge,
 * else FailReason LOCAL_AUTH_FAIL. The password is the system property gateway.password; unset, it
 * is a random one nobody knows. Every other TCP command needs a Token accepted that way (else
 * FailReason "Token is error"). The password is also the 2.4G Wi-Fi key: the app's Wi-Fi screen
 * checks the one against the other, and setting the 2.4G key sets it.
 * <p>
 * Passwords travel AES-encrypted as hex (see crypto/AesUtil): over TCP with
 * md5(sha256(md5(password))), over the relay with md5(RouteCode); the state keeps them plain.
 * MACs are 12 hex digits without ':', since the app splits device entries on ':'.
 */
public final class GatewayServer {
    static final String MAC = "A4C64F1B2C3D";
    static final String SN = "ZXHN1B2C3D8A";
    static final String ROUTE_CODE = "RC7D41A9E2";
    /** What the cloud's gateway list gives as CtlPlatformIp: this relay, on a .example name. */
    static final String RELAY_URL = "http://gateway.example:" + StandIns.RELAY_PORT;

    private static final String[][] DEVICES = {
            // Name, MAC, IP, DevType, ConnectInterface, signal, up KB/s, down KB/s, online seconds
            {"iPhone-XR", "9C4FDA21B7E0", "192.168.1.2", "phone", "SSID5", "72", "18", "420", "5400"},
            {"DESKTOP-PC", "D8CB8A3E51F2", "192.168.1.3", "pc", "LAN1", "0", "64", "1350", "86000"},
            {"MiBOX-TV", "28E31F6C9A14", "192.168.1.4", "stb", "LAN2", "0", "6", "980", "43000"},
            {"iPad", "F0DBE2774C08", "192.168.1.5", "pad", "SSID1", "58", "4", "96", "1200"},
    };

    private GatewayServer() {
    }

    // ---- for tests ----

    /** The gateway's state (live): wire-named fields, "devices", "wifi1", "wifi5", "guest", ... */
    public static Map<String, Object> state() {
        return StandIns.part("gateway");
    }

    /** Issues a challenge as BIND_SEARCH does. */
    public static String newChallenge() {
        synchronized (StandIns.root()) {
            return challenge(state());
        }
    }

    /** Checks a token as CHECK_PASSWD_PARAM does; an accepted token opens the TCP commands. */
    public static boolean authenticate(String token) {
        synchronized (StandIns.root()) {
            return checkToken(state(), token);
        }
    }

    // ---- state ----

    static Map<String, Object> freshState() {
        long now = System.currentTimeMillis();
        String password = System.getProperty("gateway.password");
        if (password == null || password.length() == 0) {
            password = StandIns.randomHex(16);
        }
        Map<String, Object> s = new LinkedHashMap<String, Object>();
        s.put("MAC", MAC);
        s.put("SN", SN);
        s.put("RouteCode", ROUTE_CODE);
        s.put("Password", password);
        s.put("ONTName", "WoHome-" + MAC.substring(8));
        s.put("ProductClass", "HG6201M");
        s.put("SWVersion", "V2.1.05");
        s.put("HDVersion", "HWV1.0");
        s.put("UPLink", "5");
        s.put("BootTime", now - 2L * 24 * 3600 * 1000);
        s.put("LEDStatus", "ON");
        s.put("CPUPercent", "12");
        s.put("MEMPercent", "43");
        s.put("wifi1", wifi("CU_" + MAC.substring(8), password, "6"));
        s.put("wifi5", wifi("CU_" + MAC.substring(8) + "_5G", password, "149"));
        Map<String, Object> guest = new LinkedHashMap<String, Object>();
        guest.put("SSIDIndex", "2");
        guest.put("SSID", "CU_" + MAC.substring(8) + "_Guest");
        guest.put("PWD", "");
        guest.put("Enable", "0");
        guest.put("Duration", "1440");
        guest.put("EnabledAt", now);
        s.put("guest", guest);
        s.put("timer", fields("StartTime", "07:00", "EndTime", "23:00", "Enable", "0"));
        List<Object> devices = new ArrayList<Object>();
        for (String[] d : DEVICES) {
            Map<String, Object> device = fields("Name", d[0], "MAC", d[1], "IP", d[2], "DevType", d[3],
                    "ConnectInterface", d[4], "Signal", d[5], "Speedup", "0", "InternetAccessRight", "1",
                    "UsBandwidth", "0", "DsBandwidth", "0", "TemplateName", "");
            device.put("UpKBps", Long.valueOf(d[6]));
            device.put("DownKBps", Long.valueOf(d[7]));
            device.put("ConnectedAt", now - Long.parseLong(d[8]) * 1000);
            devices.add(device);
        }
        s.put("devices", devices);
        s.put("templates", new LinkedHashMap<String, Object>());
        s.put("wans", new ArrayList<Object>(Arrays.asList("1_TR069_R_VID_46", "2_INTERNET_R_VID_41", "3_VOIP_R_VID_45")));
        Map<String, Object> pppoe = new LinkedHashMap<String, Object>();
        pppoe.put("2_INTERNET_R_VID_41", fields("Account", "0311" + SN.substring(6).toLowerCase() + "@adsl",
                "Password", StandIns.randomHex(8).toLowerCase(), "DialMode", "DIAL_ALWAYSON", "IdleTime", "0",
                "IP", "100.64.23.17"));
        s.put("pppoe", pppoe);
        s.put("loid", fields("USERID", "", "PASSWORD", "", "Province", ""));
        s.put("speedtest", fields("Bandwidth", "100"));
        s.put("hwcheck", new LinkedHashMap<String, Object>());
        s.put("wps", new LinkedHashMap<String, Object>());
        s.put("pon", fields("PonStatus", "PON_STATUS_REG_AUTH", "Temperature", "11776", "Voltage", "33150",
                "Current", "7250", "TXPower", "21500", "RXPower", "158"));
        s.put("lan", fields("LocalIP", "192.168.1.1", "Submask", "255.255.255.0", "EnableDHCPServer", "1",
                "DHCPStartIP", "192.168.1.2", "DHCPEndIP", "192.168.1.254", "DHCPDuration", "86400"));
        s.put("voip", fields("Line1Status", "VOIP_STATUS_SUCCESS", "Line2Status", "VOIP_NOVALID_CONNECTION"));
        s.put("challenges", new ArrayList<Object>());
        s.put("tokens", new ArrayList<Object>());
        return s;
    }

    private static Map<String, Object> wifi(String ssid, String pwd, String channel) {
        return fields("SSID", ssid, "PWD", pwd, "ENCRYPT", "4", "PowerLevel", "100", "Channel", channel,
                "Enable", "1", "HideSSID", "0");
    }

    static Map<String, Object> fields(String... keyValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    // ---- servers ----

    static void startServers() throws IOException {
        StandIns.serveHttp(StandIns.RELAY_PORT, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StandIns.sendJson(exchange, relay(StandIns.readBody(exchange)));
            }
        });
        final ServerSocket server = new ServerSocket(StandIns.GATEWAY_PORT, 50, InetAddress.getLoopbackAddress());
        final ExecutorService connections = StandIns.daemonPool("standin-gateway-connection");
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = server.accept();
                        connections.execute(new Runnable() {
                            @Override
                            public void run() {
                                serveConnection(socket);
                            }
                        });
                    } catch (IOException e) {
                        StandIns.log("gateway: accept failed: " + e);
                    }
                }
            }
        }, "standin-gateway-" + StandIns.GATEWAY_PORT);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private static Map<String, Object> relay(String body) {
        JsonObject request = StandIns.parseObject(body);
        JsonElement parameter = request.get("Parameter");
        String identify = StandIns.str(request, "Identify");
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        if (parameter == null || !parameter.isJsonObject()) {
            reply.put("Status", "1");
            reply.put("Message", "参数错误");
        } else if (identify != null && identify.length() > 0 && !identify.equalsIgnoreCase(MAC)
                || Boolean.FALSE.equals(state().get("Online"))) {
            reply.put("Status", "1");
            reply.put("Message", "网关不在线");
        } else {
            Map<String, Object> inner = handle(parameter.getAsJsonObject(), false);
            reply.put("Status", "0");
            reply.put("Message", "");
            reply.put("Parameter", StandIns.GSON.toJson(inner));
        }
        return reply;
    }

    private static void serveConnection(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                int length = in.readInt();
                byte[] body = new byte[length];
                in.readFully(body);
                JsonObject request = StandIns.parseObject(new String(body, StandardCharsets.UTF_8));
                String parameter = StandIns.str(request, "Parameter");
                JsonObject params = parameter == null ? new JsonObject()
                        : StandIns.parseObject(new String(Base64.getMimeDecoder().decode(parameter), StandardCharsets.UTF_8));
                String inner = StandIns.GSON.toJson(handle(params, true));
                Map<String, Object> reply = new LinkedHashMap<String, Object>();
                reply.put("return_Parameter", Base64.getEncoder().encodeToString(inner.getBytes(StandardCharsets.UTF_8)));
                byte[] bytes = StandIns.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
                out.writeInt(bytes.length);
                out.write(bytes);
                out.flush();
            }
        } catch (EOFException e) {
            // the app closed the connection
        } catch (IOException e) {
            // the app dropped the connection
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    // ---- commands ----

    /** One command, over TCP (local) or the relay; returns the inner reply. */
    static Map<String, Object> handle(JsonObject p, boolean local) {
        synchronized (StandIns.root()) {
            Map<String, Object> s = state();
            String cmd = StandIns.str(p, "CmdType");
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("CmdType", cmd);
            r.put("SequenceId", StandIns.str(p, "SequenceId"));
            r.put("Status", "0");
            if (local && !"BIND_SEARCH".equals(cmd) && !"CHECK_PASSWD_PARAM".equals(cmd)
                    && !list(s, "tokens").contains(StandIns.str(p, "Token"))) {
                return fail(r, "Token is error");
            }
            String error = GatewayCommands.command(s, cmd == null ? "" : cmd, p, r, local);
            return error == null ? r : fail(r, error);
        }
    }

    private static Map<String, Object> fail(Map<String, Object> r, String reason) {
        r.put("Status", "1");
        r.put("FailReason", reason);
        return r;
    }

    // ---- login ----

    static String challenge(Map<String, Object> s) {
        String code = StandIns.randomHex(16);
        List<Object> challenges = list(s, "challenges");
        challenges.add(code);
        while (challenges.size() > 8) {
            challenges.remove(0);
        }
        return code;
    }

    static boolean checkToken(Map<String, Object> s, String token) {
        String password = (String) s.get("Password");
        for (Object challenge : list(s, "challenges")) {
            if (StandIns.sha256(StandIns.sha256(StandIns.md5(password)) + challenge).equals(token)) {
                List<Object> tokens = list(s, "tokens");
                if (!tokens.contains(token)) {
                    tokens.add(token);
                }
                while (tokens.size() > 32) {
                    tokens.remove(0);
                }
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Map<String, Object> parent, String key) {
        return key == null ? null : (Map<String, Object>) parent.get(key);
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> parent, String key) {
        return (List<Object>) parent.get(key);
    }
}
