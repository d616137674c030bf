// Backend stand-in for tests: a small HTTP server on 127.0.0.1 that does the backend's work in memory.
// Start: mvn -q test-compile, then
//   java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar stub.server.StubServer [port]
// (port defaults to 8094). In a test: StubServer s = StubServer.start(0); ... s.getPort() ... s.stop();
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server, its routing table (path -> handler) and the in-memory state. Endpoints are added by
 * the *Api classes (see AccountApi.install); a handler gets the GET query and POST form
 * parameters in one map and returns the reply object, which is written as JSON.
 */
public class StubServer {

    /** resultCode the app treats as "token expired" (MyCallBack) */
    public static final int TOKEN_EXPIRED = 1030102;

    public interface Handler {
        Object handle(Map<String, String> params);
    }

    /** One profile per role: 1 geek, 2 boss. */
    public static class Profile {
        public String name, weixin, website, companyName, shortName, jobName, address, forte;
        public int degree, sex, workTime, scale, cityId, fnId, isAuth, hide;
        public double latitude, longitude;
        /** the twelve counters of the login reply's user.count */
        public final Map<String, Integer> count = new LinkedHashMap<>();
        public final List<String> tags = new ArrayList<>();
        /** a boss's published jobs, sent as user.extFields.jobList */
        public final List<Object> jobs = new ArrayList<>();

        Profile() {
            for (String k : new String[]{"activity", "bj", "br", "ij", "interest", "ir", "job", "nj", "nu", "ranking", "resume", "talk"}) {
                count.put(k, 0);
            }
        }
    }

    public static class UserRecord {
        public final int id;
        public String phone;
        /** as sent by the app (already hashed there) */
        public String password;
        public final Profile geek = new Profile(), boss = new Profile();

        UserRecord(int id, String phone, String password) {
            this.id = id;
            this.phone = phone;
            this.password = password;
        }

        public Profile profile(int role) {
            return role == 2 ? boss : geek;
        }
    }

    public static class Session {
        public final String token;
        public final int userId, role;
        public long expiresAt;

        Session(String token, int userId, int role, long expiresAt) {
            this.token = token;
            this.userId = userId;
            this.role = role;
            this.expiresAt = expiresAt;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    public ChatApi chat;

    public final Map<Integer, UserRecord> users = new LinkedHashMap<>();
    public final Map<String, UserRecord> usersByPhone = new HashMap<>();
    /** phone -> last verification code sent */
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    /** user id (an employer's less one) -> avatar image uploaded */
    public final Map<Integer, byte[]> avatars = new HashMap<>();
    /** token lifetime in seconds, sent as expires_in */
    public int expiresIn = 7200;
    /** published jobs and saved resumes, and the browsing endpoints over them */
    public JobApi jobs;
    private int nextUserId = 10001;
    private boolean configFails;

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8094);
        System.out.println("backend stand-in on " + s.getBaseUrl());
        Thread.currentThread().join();
    }

    StubServer() {
        install();
    }

    /** Forgets every user, session, code and avatar and each area's data: the areas are installed anew. */
    public synchronized void reset() throws IOException {
        routes.clear();
        users.clear();
        usersByPhone.clear();
        codes.clear();
        sessions.clear();
        avatars.clear();
        configFails = false;
        chat.xmpp.stop();
        install();
    }

    private void install() {
        route("/config", this::config);
        AccountApi.install(this);
        ProfileApi.install(this);
        jobs = JobApi.install(this);
        chat = ChatApi.install(this);
        ResumeApi.install(this);
        EmployerApi.install(this);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() throws IOException {
        http.stop(0);
        chat.xmpp.stop();
    }

    public synchronized void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** When set, /config replies resultCode 0 without data, so the app falls back to its defaults. */
    public synchronized void setConfigFails(boolean fails) {
        configFails = fails;
    }

    /** Makes the token out of date, so the next call with it gets resultCode 1030102. */
    public synchronized void expireToken(String token) {
        Session s = sessions.get(token);
        if (s != null) {
            s.expiresAt = 0;
        }
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized UserRecord addUser(String phone, String password) {
        UserRecord u = new UserRecord(nextUserId++, phone, password);
        users.put(u.id, u);
        usersByPhone.put(phone, u);
        return u;
    }

    public synchronized Session newSession(UserRecord user, int role) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        Session s = new Session(token.toString(), user.id, role, System.currentTimeMillis() + expiresIn * 1000L);
        sessions.put(s.token, s);
        return s;
    }

    /** The live session of params' access_token, or null when it is unknown or expired. */
    public synchronized Session session(Map<String, String> params) {
        Session s = sessions.get(params.get("access_token"));
        return s != null && s.expiresAt > System.currentTimeMillis() ? s : null;
    }

    public static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    // ---- replies: {"resultCode":..,"resultMsg":..,"data":..}

    public static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", 1);
        r.put("resultMsg", msg);
        if (data != null) {
            r.put("data", data);
        }
        return r;
    }

    public static Map<String, Object> fail(String msg) {
        return fail(0, msg);
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", code);
        r.put("resultMsg", msg);
        return r;
    }

    public static Map<String, Object> tokenExpired() {
        return fail(TOKEN_EXPIRED, "access_token已过期");
    }

    /** A LinkedHashMap from alternating keys and values. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    public static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static double toDouble(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    // ---- /config

    public Object config(Map<String, String> p) {
        if (configFails) {
            return fail("配置暂不可用");
        }
        String base = getBaseUrl();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("android", map("disableVersion", "0", "version", "1.0", "versionRemark", "", "message", ""));
        data.put("apiUrl", base);
        data.put("downloadAvatarUrl", base + "/avatar");
        data.put("downloadUrl", base + "/download");
        data.put("uploadUrl", base + "/upload");
        data.put("ftpHost", "127.0.0.1");
        data.put("ftpUsername", "job");
        data.put("ftpPassword", "job");
        data.put("ios", map("$ref", "$.data.android"));
        data.put("XMPPDomain", "127.0.0.1");
        data.put("XMPPHost", "127.0.0.1:" + chat.xmpp.getPort());
        data.put("freeswitch", "127.0.0.1");
        data.put("meetingHost", "127.0.0.1");
        data.put("shareUrl", base + "/share");
        data.put("softUrl", base + "/download");
        data.put("helpUrl", base + "/help");
        data.put("buyUrl", base + "/buy");
        data.put("videoLen", "30");
        data.put("audioLen", "60");
        data.put("money", map("isCanChange", 1, "Login", 5, "Share", 10, "Intro", 20));
        data.put("resumeBaseUrl", base + "/resume");
        data.put("aboutUrl", base + "/about");
        data.put("website", base);
        return ok("成功", data);
    }

    // ---- HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                parseForm(new String(body, "UTF-8"), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            }
            params.put(":path", path);
            synchronized (this) {
                Handler h = routes.get(path);
                // a route ending in "/" serves every path below it
                for (String prefix = path; h == null && prefix.lastIndexOf('/') > 0; ) {
                    prefix = prefix.substring(0, prefix.lastIndexOf('/'));
                    h = routes.get(prefix + "/");
                }
                if (h == null) {
                    status = 404;
                    reply = fail("没有这个接口: " + path);
                } else {
                    reply = h.handle(params);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = fail("服务器错误: " + e);
        }
        if (reply == null) {
            status = 404;
            reply = fail("没有这个文件");
        }
        byte[] out = reply instanceof byte[] ? (byte[]) reply : GSON.toJson(reply).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /**
     * Puts each part of a multipart/form-data body into params: text as UTF-8, a file's bytes as ISO-8859-1 text and its
     * name under the part's name + ":filename".
     */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> into) throws UnsupportedEncodingException {
        String all = new String(body, "ISO-8859-1");
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int file = part.substring(0, head).indexOf("filename=\"");
            into.put(key, file >= 0 ? value : new String(value.getBytes("ISO-8859-1"), "UTF-8"));
            if (file >= 0) {
                into.put(key + ":filename", part.substring(file + 10, part.indexOf('"', file + 10)));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
