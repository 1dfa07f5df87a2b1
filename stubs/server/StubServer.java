// Stands in for the app's backend server: JDK HttpServer + fastjson, state in memory, seeded from /server/seed.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * One process, one in-memory state. Every reply is the envelope HttpUtil reads: code 0 + rstFlag 0 on success,
 * code 1 + msg on failure (666 on /api/cms/slide/list when the stored token is stale). Request bodies are the JSON
 * objects the app posts (all scalar values strings). Handlers and their helpers are in {@link Api}.
 */
public class StubServer {

    interface H { Object run(JSONObject q) throws Exception; }

    /** A failure reply carrying the message the app shows. */
    static class Bad extends RuntimeException {
        Bad(String msg) { super(msg, null, false, false); }
    }

    static final Map<String, H> ROUTES = new HashMap<>();
    static final Map<String, String> CODES = new HashMap<>();
    static final Map<String, byte[]> FILES = new HashMap<>();
    static JSONObject S = new JSONObject();
    static String base = "";
    static int seq = 1000;
    private static final Object LOCK = new Object();

    /** Starts a server on 127.0.0.1 (0 = any free port) with a fresh state from the seed; returns the bound port. */
    public static int start(int port) {
        try {
            HttpServer srv = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            srv.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
            srv.createContext("/", StubServer::serve);
            int p = srv.getAddress().getPort();
            synchronized (LOCK) { base = "http://127.0.0.1:" + p; load(); }
            srv.start();
            System.out.println("stub server on " + base);
            return p;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot bind " + port, e);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        try { Thread.currentThread().join(); } catch (InterruptedException ignored) { }
    }

    /** Puts the state back to the seed (tests call it so that each starts from the same data). */
    public static void reset() throws java.io.IOException { synchronized (LOCK) { load(); } }

    /** The last SMS code sent to a phone (null when none is pending). */
    public static String lastCode(String phone) { synchronized (LOCK) { return CODES.get(phone); } }

    /** A live table of the state (users, goods, products, orders, carts, addresses, coms, suggests...). */
    public static JSONArray table(String name) { synchronized (LOCK) { return t(name); } }

    /** The base address the server hands out in URLs, e.g. http://127.0.0.1:PORT. */
    public static String base() { return base; }

    static void load() throws java.io.IOException {
        InputStream in = StubServer.class.getResourceAsStream("/server/seed.json");
        if (in == null) throw new java.io.IOException("no /server/seed.json on the class path");
        String txt = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base);
        S = JSON.parseObject(txt);
        CODES.clear(); FILES.clear(); seq = 1000;
        Api.init();
    }

    static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod()) && (path.startsWith("/upload/") || path.startsWith("/img/"))) {
                byte[] img;
                synchronized (LOCK) { img = path.startsWith("/img/") ? Api.png(path) : FILES.get(path); }
                if (img == null) { send(ex, 404, "application/json", fail("文件不存在").toJSONString().getBytes(StandardCharsets.UTF_8)); return; }
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", img);
                return;
            }
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JSONObject q = new JSONObject();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            if (ct.startsWith("multipart/form-data")) {
                q.put("_file", filePart(body, ct));
            } else {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                if (s.startsWith("{")) { try { q.putAll(JSON.parseObject(s)); } catch (RuntimeException ignored) { } }
            }
            JSONObject reply;
            synchronized (LOCK) {
                H h = ROUTES.get(path);
                if (h == null) reply = fail("接口不存在: " + path);
                else try {
                    Object r = h.run(q);
                    reply = r instanceof JSONObject && ((JSONObject) r).containsKey("code") ? (JSONObject) r : ok(r);
                } catch (Bad b) {
                    reply = fail(b.getMessage());
                } catch (Throwable t) {
                    t.printStackTrace();
                    reply = fail("服务器处理失败");
                }
            }
            String out = reply.toJSONString().replace("Exception", "exception").replace("Error", "error").replace("<body>", "&lt;body&gt;");
            send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    /** The bytes of the multipart part named "file" (or of the first part with a file name), null when absent. */
    static byte[] filePart(byte[] body, String ct) {
        String b = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        byte[] found = null;
        for (String part : all.split("--" + java.util.regex.Pattern.quote(b))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            if (!head.contains("name=\"file\"") && !(found == null && head.contains("filename="))) continue;
            String data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            found = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("name=\"file\"")) break;
        }
        return found;
    }

    // ---- reply and state helpers ----

    static JSONObject ok(Object data) { return o("code", 0, "rstFlag", 0, "msg", "操作成功", "data", data); }

    static JSONObject fail(String msg) { return o("code", 1, "rstFlag", 1, "msg", msg, "errMsg", msg); }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static JSONArray t(String n) {
        JSONArray a = S.getJSONArray(n);
        if (a == null) { a = new JSONArray(); S.put(n, a); }
        return a;
    }

    static List<JSONObject> rows(String n) {
        List<JSONObject> l = new ArrayList<>();
        for (Object x : t(n)) l.add((JSONObject) x);
        return l;
    }

    static List<JSONObject> rows(String n, Predicate<JSONObject> p) { return rows(n).stream().filter(p).collect(Collectors.toList()); }

    static JSONObject find(String n, String k, Object v) {
        for (JSONObject r : rows(n)) if (v != null && String.valueOf(v).equals(r.getString(k))) return r;
        return null;
    }

    static JSONObject need(String n, String id, String msg) {
        JSONObject r = find(n, "id", id);
        if (r == null) throw new Bad(msg);
        return r;
    }

    static String s(JSONObject q, String k) { String v = q.getString(k); return v == null ? "" : v.trim(); }

    static String req(JSONObject q, String k, String msg) {
        String v = s(q, k);
        if (v.isEmpty()) throw new Bad(msg);
        return v;
    }

    static String id() { return String.valueOf(++seq); }

    static String now() { return fmt("yyyy-MM-dd HH:mm:ss", 0); }

    /** Now shifted by days, in the given pattern. */
    static String fmt(String pattern, double days) {
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + (long) (days * 86400000L)));
    }

    static double d(Object v) {
        try { return v == null ? 0 : Double.parseDouble(String.valueOf(v)); } catch (NumberFormatException e) { return 0; }
    }

    static String m(double v) { return String.format(Locale.US, "%.2f", v); }

    /** One page of a list: {list, hasNextPage, total, pageNum, pageSize}; pageNumber or pageNum, 1-based. */
    static JSONObject page(List<?> all, JSONObject q) {
        int n = (int) Math.max(1, d(s(q, "pageNumber").isEmpty() ? s(q, "pageNum") : s(q, "pageNumber")));
        int size = (int) d(s(q, "pageSize"));
        if (size <= 0) size = 10;
        int from = Math.min(all.size(), (n - 1) * size), to = Math.min(all.size(), from + size);
        return o("list", new JSONArray(new ArrayList<Object>(all.subList(from, to))), "hasNextPage", to < all.size(),
                "total", all.size(), "pageNum", n, "pageSize", size);
    }
}
