// Stand-in for the app's real lottery server (which can't be had): an HTTP server on 127.0.0.1 that answers the app's /mobile/index actions in the ApiResponse envelope, keeps JSESSIONID sessions, draws the captcha and serves the images the app loads.
package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Usage from a test: {@code LotteryServer srv = new LotteryServer().start(); ... srv.stop();}
 * (default port 18008, the port of CONFIG_LOTTERY_URL; {@code new LotteryServer(0)} picks a free one).
 * From a shell: {@code java -cp <classes>:<gson.jar> stubs.server.LotteryServer [port]}.
 */
public class LotteryServer {
    public static final int DEFAULT_PORT = 18008;
    public static final String COOKIE = "JSESSIONID";

    public static class Session {
        public final String id; public volatile Long uid; public volatile String captcha;
        Session(String id) { this.id = id; }
    }

    public final World world;
    final Api api;
    final int requestedPort;
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Random random = new SecureRandom();
    HttpServer http;
    ExecutorService pool;

    public LotteryServer() throws Exception { this(DEFAULT_PORT); }
    public LotteryServer(int port) throws Exception { this(port, World.readSeed()); }
    public LotteryServer(int port, JsonObject seed) {
        this.requestedPort = port;
        this.world = new World(seed);
        this.api = new Api(world);
    }

    public static void main(String[] args) throws Exception {
        LotteryServer s = new LotteryServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).start();
        System.out.println("lottery stand-in server on " + s.baseUrl() + "mobile/index");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    public synchronized LotteryServer start() throws IOException {
        if (http != null) return this;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 50);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
    }

    public int port() { return http == null ? requestedPort : http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** captcha text of a session (the value of its JSESSIONID cookie), null if none was drawn */
    public String captchaOf(String sessionId) { Session s = sessions.get(sessionId); return s == null ? null : s.captcha; }
    /** the SMS code issued by action 211 for a mobile number */
    public String smsCode(String mobile) { synchronized (world) { return world.smsCodes.get(mobile); } }
    public World.User user(String name) { synchronized (world) { return world.userByName(name); } }
    /** test-only: sets a user's coins (no ledger entry; the server itself never credits coins) */
    public void setCoins(String name, double coins) { synchronized (world) { world.userByName(name).coins = coins; } }
    /** test-only: sets a user's points */
    public void setPoints(String name, double points) { synchronized (world) { world.userByName(name).points = points; } }
    /** test-only: the latest client release that 102 answers: version code, version name shown, download link */
    public volatile Object[] release = {1, "1.0", ""};
    /** user id logged in on a session, null if none */
    public Long sessionUser(String sessionId) { Session s = sessions.get(sessionId); return s == null ? null : s.uid; }

    Session newSession() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x));
        Session s = new Session(sb.toString());
        sessions.put(s.id, s);
        return s;
    }
    void endSession(Session s) { sessions.remove(s.id); }
    Session session(HttpExchange ex) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", java.util.List.of()))
            for (String part : h.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) return sessions.get(kv[1]);
            }
        return null;
    }

    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/kaptcha.jpg")) captcha(ex);
            else if (path.equals("/mobile/index") || path.equals("/mobile/index/")) action(ex);
            else image(ex, path.substring(1));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    void send(HttpExchange ex, int code, String type, byte[] body, String cookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (cookie != null) ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + cookie + "; Path=/");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    void captcha(HttpExchange ex) throws IOException {
        Session s = session(ex);
        String cookie = null;
        if (s == null) { s = newSession(); cookie = s.id; }
        String text = Pics.captchaText(random);
        s.captcha = text;
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        send(ex, 200, "image/jpeg", Pics.captcha(text, random), cookie);
    }

    void image(HttpExchange ex, String path) throws IOException {
        byte[] stored;
        synchronized (world) { stored = world.uploads.get(path); }
        String type = path.endsWith(".png") ? "png" : path.endsWith(".gif") ? "gif" : "jpg", mime = "image/" + (type.equals("jpg") ? "jpeg" : type);
        if (stored != null) { send(ex, 200, mime, stored, null); return; }
        String file = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.[A-Za-z]+$", ""), digits = file.replaceAll("\\D", "");
        byte[] img;
        if (path.startsWith("images/teamPic/")) img = Pics.badge("team" + file, digits.isEmpty() ? "?" : digits, 96, 96, true, type);
        else if (path.startsWith("upload/userIcon/")) img = Pics.badge("user" + file, file.replaceAll("_.*", ""), 96, 96, true, type);
        else if (path.startsWith("images/ad/")) img = Pics.badge(path, file.toUpperCase(), 640, 100, false, type); // a banner, as the adverts show it
        else if (path.startsWith("images/")) img = Pics.badge(path, file.toUpperCase(), 640, 280, false, type);
        else { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null); return; }
        send(ex, 200, mime, img, null);
    }

    void action(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), p, LotteryServer::pct);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) parseMultipart(body, type, p, files, fileNames);
            else parseQuery(new String(body, StandardCharsets.UTF_8), p, x -> URLDecoder.decode(x, StandardCharsets.UTF_8)); // a form body: '+' is a space
        }
        Api.Call c = new Api.Call(this, p, files, fileNames, session(ex));
        JsonObject env;
        synchronized (world) {
            world.settle();
            try {
                env = api.handle(p.get("action"), c);
                if (!env.has("processId")) env.addProperty("processId", 0);
                env.addProperty("success", true);
            } catch (RuntimeException e) {
                if (!(e instanceof Api.Err)) e.printStackTrace();
                env = new JsonObject();
                env.addProperty("processId", e instanceof Api.Err ? ((Api.Err) e).code : Api.BAD_PARAM);
                env.addProperty("msg", e instanceof Api.Err ? e.getMessage() : "请求参数错误");
                env.addProperty("success", false);
            }
            env.addProperty("date", world.now());
            env.addProperty("isPayWeb", c.user() != null); // the web login state of the session (ApiResponse: setSessionActive)
        }
        send(ex, 200, "application/json;charset=UTF-8", env.toString().getBytes(StandardCharsets.UTF_8), c.cookie);
    }

    /** k=v pairs split on '&', each piece at its first '=', keys and values decoded */
    static void parseQuery(String raw, Map<String, String> out, java.util.function.UnaryOperator<String> decode) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            out.put(decode.apply(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode.apply(pair.substring(i + 1)));
        }
    }
    /** GET query decoding: %XX as UTF-8, '+' kept (base64 values carry it) */
    static String pct(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length && Character.digit(b[i + 1], 16) >= 0 && Character.digit(b[i + 2], 16) >= 0) {
                out.write(Character.digit(b[i + 1], 16) * 16 + Character.digit(b[i + 2], 16));
                i += 2;
            } else out.write(b[i]);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
    static void parseMultipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> files, Map<String, String> names) {
        String boundary = null;
        for (String part : type.split(";")) if (part.trim().startsWith("boundary=")) boundary = part.trim().substring(9).replace("\"", "");
        if (boundary == null) return;
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // the CRLF before the boundary
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null) {
                if (file != null) { files.put(name, data); names.put(name, file); }
                else p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }
    static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
