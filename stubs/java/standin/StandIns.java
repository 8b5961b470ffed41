package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.unicom.wohome.crypto.TripleDesUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.locks.LockSupport;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in: starts, in this JVM, the plain stand-ins for the servers the app talks to and that
 * can't be had here: the operator's cloud (CloudServer: user service 6001, token service 7001,
 * platform 9001) and the home gateway (GatewayServer: its relay over HTTP on 9080 and its local
 * TCP port 17999). All listen on 127.0.0.1 only; the app reaches them through stubs/hosts and
 * -Dgateway.host=127.0.0.1.
 * <p>
 * start() is idempotent and reset() puts every stand-in back to its first state. The state is
 * plain java.util maps and lists in one root map that every copy of these classes in the JVM
 * shares (Robolectric loads the classes once per sandbox), so a test in any sandbox reads and
 * seeds the state the running servers use. The threads are daemons and never keep a JVM alive.
 */
public final class StandIns {
    static final int USER_PORT = 6001;
    static final int TOKEN_PORT = 7001;
    static final int PLATFORM_PORT = 9001;
    static final int RELAY_PORT = 9080;
    static final int GATEWAY_PORT = 17999;

    /** Name of the parked thread whose context class loader holds the copy owning the root map. */
    private static final String ANCHOR = "standin-anchor";
    /** Interned, so one lock for every class loader. */
    private static final String LOCK = "standin.StandIns.lock";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    /** The root map; set in the owning copy, found through the anchor thread by the others. */
    private static Map<String, Object> root;

    private StandIns() {
    }

    /** Starts the cloud and the gateway once per JVM; later calls do nothing. */
    public static void start() {
        Map<String, Object> state = root();
        synchronized (state) {
            if (state.containsKey("started")) {
                return;
            }
            if (!state.containsKey("gateway")) {
                resetLocked(state);
            }
            try {
                CloudServer.startServers();
                GatewayServer.startServers();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in servers could not start", e);
            }
            state.put("started", Boolean.TRUE);
            log("started: user " + USER_PORT + ", token " + TOKEN_PORT + ", platform " + PLATFORM_PORT
                    + ", gateway relay " + RELAY_PORT + ", gateway port " + GATEWAY_PORT + " on 127.0.0.1");
        }
    }

    /** Puts the gateway and the cloud back to their first state (the servers keep running). */
    public static void reset() {
        Map<String, Object> state = root();
        synchronized (state) {
            resetLocked(state);
        }
    }

    /** Refills the maps in place, so that maps a test holds from state() stay the live ones. */
    @SuppressWarnings("unchecked")
    private static void resetLocked(Map<String, Object> state) {
        // The gateway first: the cloud's inventory names it.
        String[] names = {"gateway", "gateway2", "cloud"};
        for (String name : names) {
            Map<String, Object> fresh = name.equals("gateway") ? GatewayServer.freshState()
                    : name.equals("gateway2") ? GatewayServer.freshState(GatewayServer.MAC2) : CloudServer.freshState();
            Map<String, Object> old = (Map<String, Object>) state.get(name);
            if (old == null) {
                state.put(name, fresh);
            } else {
                old.clear();
                old.putAll(fresh);
            }
        }
    }

    /**
     * The shared root map ("gateway", "gateway2", "cloud", "started"). The first class loader to
     * ask makes it and parks a daemon thread with itself as context class loader; the others read
     * the map from that loader's copy of this class.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> root() {
        if (root != null) {
            return root;
        }
        synchronized (LOCK) {
            if (root != null) {
                return root;
            }
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (ANCHOR.equals(thread.getName()) && thread.getContextClassLoader() != null) {
                    try {
                        Class<?> owner = Class.forName(StandIns.class.getName(), true, thread.getContextClassLoader());
                        Field field = owner.getDeclaredField("root");
                        field.setAccessible(true);
                        root = (Map<String, Object>) field.get(null);
                        return root;
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            root = new ConcurrentHashMap<String, Object>();
            Thread anchor = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        LockSupport.park();
                    }
                }
            }, ANCHOR);
            anchor.setDaemon(true);
            anchor.setContextClassLoader(StandIns.class.getClassLoader());
            anchor.start();
            return root;
        }
    }

    /** The state map of one stand-in ("gateway", "gateway2" or "cloud"), made on first use. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> part(String name) {
        Map<String, Object> state = root();
        synchronized (state) {
            if (!state.containsKey(name)) {
                resetLocked(state);
            }
            return (Map<String, Object>) state.get(name);
        }
    }

    static void log(String line) {
        System.out.println("[standin] " + line);
    }

    // ---- HTTP ----

    /**
     * Binds an HTTP server to 127.0.0.1:port and starts it from a daemon thread, so that its
     * dispatcher thread is a daemon too.
     */
    static void serveHttp(int port, HttpHandler handler) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", handler);
        server.setExecutor(daemonPool("standin-http-" + port));
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                server.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static ExecutorService daemonPool(final String name) {
        return Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name);
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    static String readBody(HttpExchange exchange) throws IOException {
        return new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The query string's parameters (decoded) as strings in a JSON object. */
    static JsonObject query(HttpExchange exchange) {
        JsonObject params = new JsonObject();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.addProperty(key, value);
            } catch (IOException e) {
                // not reached: UTF-8 is always there
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static void sendJson(HttpExchange exchange, Object reply) throws IOException {
        send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    // ---- JSON ----

    static JsonObject parseObject(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static JsonArray parseArray(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /** A field as text: strings and numbers as written, null when missing or JSON null. */
    static String str(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    // ---- ciphers ----

    /**
     * Opens a cloud request body: {"P": Base64(3DES(json))} is decrypted with the app's 3DES key
     * (TripleDesUtils.KEY); any other JSON body is taken as it is.
     */
    static JsonObject openBody(String body) {
        JsonObject outer = parseObject(body);
        String p = str(outer, "P");
        if (p == null) {
            return outer;
        }
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(desKey(), "DESede"));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(p));
            return parseObject(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("cloud: a P body could not be decrypted: " + e);
            return new JsonObject();
        }
    }

    private static byte[] desKey() throws ReflectiveOperationException {
        Field key = TripleDesUtils.class.getDeclaredField("KEY");
        key.setAccessible(true);
        return (byte[]) key.get(null);
    }

    /** AES/ECB/PKCS5 with the UTF-8 bytes of key (32 hex digits), cipher text as lower-case hex. */
    static String aesEncryptHex(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return hex(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reverse of aesEncryptHex; null when the text doesn't decrypt with this key. */
    static String aesDecryptHex(String hexText, String key) {
        try {
            byte[] data = new byte[hexText.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hexText.substring(i * 2, i * 2 + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String md5(String text) {
        return digest("MD5", text);
    }

    static String sha256(String text) {
        return digest("SHA-256", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }

    /** n random hex digits (upper case). */
    static String randomHex(int n) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < n; i++) {
            out.append("0123456789ABCDEF".charAt(RANDOM.nextInt(16)));
        }
        return out.toString();
    }
}
