/* Stand-in for the app's HTTP back end (stubs/server): one small server on the JDK's com.sun.net.httpserver, state in
 * memory (Store). Every path of every host the app names comes here (the OkGo stand-in points scheme/host/port at
 * the system property hxim.server), so it routes by path only and answers {"status":1|0,"info":..,"data":..}. */
package com.fr.hxim.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** One path's job: params (+ the signed-in user, if any) in, the response's data out; throw Fail for status 0. */
    public interface Handler { Object handle(Req r); }

    /** Ends a handler with status 0 and this info. */
    public static final class Fail extends RuntimeException {
        public Fail(String info) { super(info); }
    }

    /** A handler result written as the whole body (extra top-level keys) instead of as data. */
    public static final class Raw extends LinkedHashMap<String, Object> {}

    public static final class Req {
        public final String path;
        public final Map<String, String> params;
        /** The user whose token came with the request (header X-Token or token, or param token); null if none/invalid. */
        public final User user;
        /** The info of a successful answer. */
        public String info = "操作成功";
        Req(String path, Map<String, String> params, User user) { this.path = path; this.params = params; this.user = user; }
        /** The param, trimmed, or "" when absent. */
        public String p(String key) { String v = params.get(key); return v == null ? "" : v.trim(); }
        /** The param, or Fail(ifMissing) when absent or empty. */
        public String need(String key, String ifMissing) { String v = p(key); if (v.isEmpty()) throw new Fail(ifMissing); return v; }
        public User me() { if (user == null) throw new Fail("登录已失效，请重新登录"); return user; }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Handlers run one at a time under this lock, so Store needs no other locking. */
    public static final Object LOCK = new Object();
    private static final Map<String, Handler> PUBLIC = new HashMap<>(), SIGNED_IN = new HashMap<>();
    private static HttpServer server;
    private static ExecutorService pool;
    private static int port;

    /** Registers a path that works with or without a token. */
    public static void on(String path, Handler h) { PUBLIC.put(path, h); }
    /** Registers a path that needs a valid token (status 0 otherwise). */
    public static void onAuth(String path, Handler h) { SIGNED_IN.put(path, h); }

    static {
        StartRoutes.install();
        ContactRoutes.install();
        GroupRoutes.install();
        WalletRoutes.install();
        MomentRoutes.install();
        MineRoutes.install();
        ShopRoutes.install();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) from the seed, sets hxim.server, returns the bound port. */
    public static synchronized int start(int wanted) throws IOException {
        stop();
        synchronized (LOCK) { Store.reset(); }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), wanted), 50);
        server.createContext("/", StubServer::serve);
        pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.start();
        port = server.getAddress().getPort();
        System.setProperty("hxim.server", InetAddress.getLoopbackAddress().getHostAddress() + ":" + port);
        log("listening on http://" + System.getProperty("hxim.server"));
        return port;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
        port = 0;
        System.clearProperty("hxim.server");
    }

    public static int port() { return port; }

    /** The last SMS code sent to this phone (any type), or null. */
    public static String lastCode(String phone) { synchronized (LOCK) { return Store.lastCodes.get(phone); } }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath().trim();
        try {
            byte[] body = readAll(ex.getRequestBody());
            if ("PUT".equals(method)) { // object uploads (OSS SDK)
                // for an endpoint given by IP the SDK asks for "//key", whose first segment the JDK reads as an authority
                if (ex.getRequestURI().getRawAuthority() != null) path = "/" + ex.getRequestURI().getRawAuthority() + path;
                synchronized (LOCK) { Store.objects.put(path, body); }
                ex.getResponseHeaders().add("ETag", "\"" + Store.md5(body).toUpperCase() + "\"");
                log("PUT " + path + " (" + body.length + " bytes)");
                send(ex, 200, new byte[0], "text/plain");
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) parseMultipart(body, type, path, params);
            else parseForm(new String(body, StandardCharsets.UTF_8), params);
            Object out;
            synchronized (LOCK) { out = dispatch(method, path, params, ex); }
            if (out instanceof byte[]) { send(ex, 200, (byte[]) out, "application/octet-stream"); return; }
            send(ex, 200, GSON.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, GSON.toJson(envelope(0, "服务器错误: " + t, null)).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    private static Object dispatch(String method, String path, Map<String, String> params, HttpExchange ex) {
        if (path.equals("/__stub/sms")) {
            String code = Store.lastCodes.get(params.getOrDefault("phone", ""));
            return envelope(code == null ? 0 : 1, code == null ? "no code" : "ok", code);
        }
        if ("GET".equals(method) && Store.objects.containsKey(path)) return Store.objects.get(path);
        String token = ex.getRequestHeaders().getFirst("X-Token");
        if (token == null || token.isEmpty()) token = ex.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) token = params.get("token");
        User user = token == null ? null : Store.byToken.get(token);
        Handler h = PUBLIC.get(path);
        Map<String, Object> res;
        if (h == null && (h = SIGNED_IN.get(path)) != null && user == null) {
            res = envelope(0, "登录已失效，请重新登录", null);
        } else if (h == null) {
            res = envelope(0, "stub server: no handler for " + path, null);
        } else {
            Req r = new Req(path, params, user);
            try {
                Object data = h.handle(r);
                if (data instanceof Raw) res = (Raw) data; else res = envelope(1, r.info, data);
            } catch (Fail f) {
                res = envelope(0, f.getMessage(), null);
            }
        }
        log(method + " " + path + " " + params + " -> " + res.get("status") + " " + res.get("info"));
        return res;
    }

    public static Map<String, Object> envelope(int status, String info, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("info", info);
        if (data != null) m.put("data", data);
        return m;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            if (!k.isEmpty()) into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Text parts become params; a file part is kept in Store.objects under /upload/..., and its param holds that path. */
    private static void parseMultipart(byte[] body, String type, String path, Map<String, String> into) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), value = part.substring(h + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher f = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            if (f.find()) {
                String key = "/upload/" + System.nanoTime() + "-" + f.group(1);
                synchronized (LOCK) { Store.objects.put(key, value.getBytes(StandardCharsets.ISO_8859_1)); }
                into.put(n.group(1), key);
            } else {
                into.put(n.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    static void log(String s) { System.out.println("[stub-server] " + s); }

    private StubServer() {}
}
