// Stand-in for the app's servers, in-process on 127.0.0.1: the HTTP API (ApiState), dispatch, upload and image hosts, log upload, bug tracker, SRS signalling, and the game server (GameServer).
package com.talrera.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * start() binds ephemeral ports on 127.0.0.1, sets the system property rcl.host (AppConfig.HOST_PROPERTY)
 * to the HTTP base URL so that the app's every base URL points here, and the dispatch reply gives the
 * game server's port. Tests read the state through api and the lists below.
 */
public class StandInServers {
    public static final String HOST_PROPERTY = "rcl.host";
    static final String IMAGE_SERVLET = "MediaServerMblove/servlet/Proxy/PhotoServlet/";

    public final GameServer game = new GameServer();
    public ApiState api;
    /** upload key -> stored bytes */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** log/index reports, bug-tracker submissions, activations and promote reports, as received */
    public final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> bugs = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> activations = Collections.synchronizedList(new ArrayList<>());
    /** SRS play/publish requests: streamurl per call */
    public final List<String> rtcStreams = Collections.synchronizedList(new ArrayList<>());
    /** Maintenance flag and newest version the dispatch reply gives (null = the asking client's own). */
    public volatile boolean maintain;
    public volatile String newestVersion;
    /** Paths whose requests are dropped unanswered, as on a lost network. */
    public final Set<String> unreachable = ConcurrentHashMap.newKeySet();
    private final Map<String, Boolean> uploadTokens = new ConcurrentHashMap<>();
    /** WeChat OAuth access token -> the sign-in code it was given for */
    private final Map<String, String> weChatTokens = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService pool;
    private ScheduledExecutorService clock;
    private String baseUrl;
    private byte[] placeholder;

    /** Starts both servers and returns the HTTP base URL (http://127.0.0.1:PORT, no trailing slash). */
    public synchronized String start() throws IOException, InterruptedException {
        int gamePort = game.start(0);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        api = new ApiState(game, baseUrl);
        clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in clock");
            t.setDaemon(true);
            return t;
        });
        clock.scheduleWithFixedDelay(() -> {
            try {
                api.tick();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
        System.setProperty(HOST_PROPERTY, baseUrl);
        System.out.println("[stand-in] HTTP " + baseUrl + "/  game 127.0.0.1:" + gamePort + "  (" + HOST_PROPERTY + "=" + baseUrl + ")");
        return baseUrl;
    }

    public synchronized void stop() {
        if (clock != null) clock.shutdownNow();
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        game.stop();
        if (baseUrl != null && baseUrl.equals(System.getProperty(HOST_PROPERTY))) System.clearProperty(HOST_PROPERTY);
        http = null;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The start command: brings the stand-ins up and keeps them running. */
    public static void main(String[] args) throws Exception {
        new StandInServers().start();
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (unreachable.contains(path)) return;
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) q.putAll(query(new String(body, StandardCharsets.UTF_8)));
            String session = ex.getRequestHeaders().getFirst("sessionId");
            if (session == null) session = q.getOrDefault("sessionId", "");
            Object reply;
            try {
                reply = route(path, q, body, type, session);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = ApiState.err(500, String.valueOf(e));
            }
            if (reply == null) {
                send(ex, 404, "text/plain", ("no stand-in for /" + path).getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof byte[]) {
                send(ex, 200, path.endsWith(".png") || path.startsWith("img/") ? "image/png" : "application/octet-stream", (byte[]) reply);
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private Object route(String path, Map<String, String> q, byte[] body, String type, String session) throws IOException {
        switch (path) {
            case "dispatch/config":
            case "dispatch2/config": return dispatch(q);
            case "upload_key": {
                String token = UUID.randomUUID().toString();
                uploadTokens.put(token, true);
                String key = q.getOrDefault("key", "");
                String suffix = q.getOrDefault("suffix", "");
                return ApiState.map("token", token, "key", key.isEmpty() ? q.getOrDefault("app", "file") + "/" + UUID.randomUUID()
                        + (suffix.isEmpty() ? "" : "." + suffix) : key);
            }
            case "upload": return upload(type, body);
            case "log/index":
            case "activate":
            case "service/promote/from": {
                Map<String, String> r = new HashMap<>(q);
                r.put("sessionId", session);
                (path.equals("log/index") ? logs : activations).add(r);
                return ApiState.map("code", 0, "msg", "success");
            }
            case "rtc/v1/play/":
            case "rtc/v1/publish/": return rtc(body);
            case "sns/oauth2/access_token": return weChatToken(q.getOrDefault("code", ""));
            case "sns/userinfo": return weChatUser(q);
        }
        if (path.startsWith("img/")) return image(path.substring(4));
        if (path.startsWith("zentao/")) {
            // bug tracker: every request is stored; a token request gets a token, anything else the new record's id
            Map<String, String> r = new HashMap<>(q);
            r.put("path", path);
            r.put("body", new String(body, StandardCharsets.ISO_8859_1));
            bugs.add(r);
            return path.endsWith("tokens") ? ApiState.map("token", UUID.randomUUID().toString())
                    : ApiState.map("code", 0, "id", bugs.size());
        }
        return api.call(path, q, session);
    }

    private Object dispatch(Map<String, String> q) {
        String version = q.getOrDefault("version", "");
        Map<String, Object> info = ApiState.map("wap", baseUrl + "/h5/", "domain", baseUrl + "/", "activate", baseUrl + "/",
                "phpApi", baseUrl + "/", "mainTain", maintain ? "1" : "0",
                "imHost", "127.0.0.1", "imPort", "" + game.getPort());
        return ApiState.map("infoMap", info, "androidPay", "1", "versionInfo", ApiState.map("newestVersion",
                newestVersion != null ? newestVersion : version, "downloadAddr", baseUrl + "/img/app.apk", "verIntro", "", "mustUpdate", "0"));
    }

    /** Multipart form (token, key, file): stores the file under key, answers {key, hash}. */
    private Object upload(String type, byte[] body) {
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return ApiState.map("error", "multipart expected");
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)), value);
        }
        if (fields.get("token") == null || uploadTokens.remove(fields.get("token")) == null) return ApiState.map("error", "bad token");
        String key = fields.getOrDefault("key", UUID.randomUUID().toString());
        byte[] data = fields.getOrDefault("file", "").getBytes(StandardCharsets.ISO_8859_1);
        files.put(key, data);
        return ApiState.map("key", key, "hash", Integer.toHexString(java.util.Arrays.hashCode(data)));
    }

    /** A stored upload by key, else one plain grey square. */
    private synchronized byte[] image(String path) throws IOException {
        String key = path.startsWith(IMAGE_SERVLET) ? path.substring(IMAGE_SERVLET.length()) : path;
        byte[] stored = files.get(key);
        if (stored != null) return stored;
        if (placeholder == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, 0x9E9E9E);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }

    /**
     * WeChat's OAuth API, a sign-in service played here: a sign-in code names its WeChat user, so one code always
     * gives one user (openid, unionid, nickname and avatar derived from it).
     */
    private Object weChatToken(String code) {
        // Any non-empty code is accepted here, and the same code can be used again for another
        // token; WeChat's own endpoint also requires appid, secret and grant_type, and rejects a
        // code after its first use or once it has expired.
        if (code.isEmpty()) return ApiState.map("errcode", 40029, "errmsg", "invalid code");
        String token = UUID.randomUUID().toString();
        weChatTokens.put(token, code);
        // expires_in is WeChat's usual 7200 seconds, but this stub never expires a token: entries
        // in weChatTokens are never removed.
        return ApiState.map("access_token", token, "expires_in", 7200, "openid", "wx-open-" + code, "unionid", "wx-union-" + code,
                "scope", "snsapi_userinfo");
    }

    private Object weChatUser(Map<String, String> q) {
        String code = weChatTokens.get(q.getOrDefault("access_token", ""));
        if (code == null || !q.getOrDefault("openid", "").equals("wx-open-" + code)) return ApiState.map("errcode", 40001, "errmsg", "invalid credential");
        return ApiState.map("openid", "wx-open-" + code, "unionid", "wx-union-" + code, "nickname", "微信用户" + code,
                "headimgurl", baseUrl + "/img/wx-" + code + ".png");
    }

    /** SRS signalling: {sdp, streamurl, ...} in, {code, server, sessionid, sdp: the answer to the offer} out. */
    private Object rtc(byte[] body) {
        JsonObject req;
        try {
            req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return ApiState.map("code", 400, "msg", "bad json");
        }
        String offer = req.has("sdp") && !req.get("sdp").isJsonNull() ? req.get("sdp").getAsString() : "";
        if (!offer.contains("m=")) return ApiState.map("code", 400, "msg", "no sdp offer");
        rtcStreams.add(req.has("streamurl") ? req.get("streamurl").getAsString() : "");
        // Unlike SRS, no media session is set up here: the answer only mirrors the offer's
        // sections, and server is a fixed name rather than a server id.
        return ApiState.map("code", 0, "server", "stand-in", "sessionid", UUID.randomUUID().toString().substring(0, 8), "sdp", answer(offer));
    }

    /** One answer section per offer section: same mid and codecs, direction turned round, our ICE and DTLS. */
    static String answer(String offer) {
        String ufrag = UUID.randomUUID().toString().substring(0, 8), pwd = UUID.randomUUID().toString().replace("-", "");
        StringBuilder fp = new StringBuilder();
        // The fingerprint is hex of random UUID text rather than the SHA-256 hash of a DTLS
        // certificate, so a real DTLS handshake cannot match it.
        for (byte x : UUID.randomUUID().toString().concat(UUID.randomUUID().toString()).substring(0, 32).getBytes()) {
            fp.append(fp.length() > 0 ? ":" : "").append(String.format("%02X", x));
        }
        StringBuilder a = new StringBuilder("v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        boolean media = false;
        for (String line : offer.split("\r?\n")) {
            if (line.startsWith("a=group:") || line.startsWith("a=msid-semantic")) {
                a.append(line).append("\r\n");
            } else if (line.startsWith("m=")) {
                media = true;
                a.append(line).append("\r\nc=IN IP4 127.0.0.1\r\na=ice-ufrag:").append(ufrag).append("\r\na=ice-pwd:").append(pwd)
                        .append("\r\na=fingerprint:sha-256 ").append(fp).append("\r\na=setup:passive\r\na=rtcp-mux\r\n")
                        .append("a=candidate:0 1 udp 2130706431 127.0.0.1 8000 typ host generation 0\r\n");
            } else if (media && (line.startsWith("a=mid:") || line.startsWith("a=rtpmap:") || line.startsWith("a=fmtp:"))) {
                a.append(line).append("\r\n");
            } else if (media && line.matches("a=(sendonly|recvonly|sendrecv|inactive)")) {
                a.append(line.equals("a=sendonly") ? "a=recvonly" : line.equals("a=recvonly") ? "a=sendonly" : line).append("\r\n");
            }
        }
        return a.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
