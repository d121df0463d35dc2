// Stand-in for the company's backend (not the real one): the HTTP router, session check and reply envelope.
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Router implements HttpHandler {
    public static final String NOT_LOGGED_IN = "未登录，请重新登录";

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply with its own status and msg (otherwise a returned value is the data of a status "1" reply). */
    public static class Reply {
        final String status, msg;
        final Object data;

        public Reply(String status, String msg, Object data) {
            this.status = status;
            this.msg = msg;
            this.data = data;
        }
    }

    /** Raw bytes (images, uploaded files). */
    public static class Raw {
        final String type;
        final byte[] data;

        public Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    public static Reply ok(String msg, Object data) { return new Reply("1", msg, data); }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Store store;
    /** Paths answered after a delay in ms; a negative delay fails the request with HTTP 500 (tests set them). */
    final Map<String, Long> slow = new ConcurrentHashMap<>();

    public Router(Store store) { this.store = store; }

    /**
     * method "GET", "POST", "DELETE" or "*" (any); a path ending in "/*" matches every path below it.
     */
    public void register(String method, String path, Handler h) { routes.put(method + " " + path, h); }

    /** Paths answered without a cs-ssid (a valid one still sets Req.agent). */
    public void open(String... paths) { for (String p : paths) open.add(p); }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().trim().replaceAll("/+", "/");
        Store.log(r.method + " " + ex.getRequestURI());
        Long wait = slow.get(r.path);
        if (wait != null && wait < 0) {
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        if (wait != null) try { Thread.sleep(wait); } catch (InterruptedException ignored) { }
        parseQuery(ex.getRequestURI().getRawQuery(), r.query);
        r.token = ex.getRequestHeaders().getFirst("cs-ssid");
        Object out;
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) r.multipart(in, type);
            else {
                r.raw = new String(in, StandardCharsets.UTF_8);
                String t = r.raw.trim();
                if (t.startsWith("{")) r.body = JSON.parseObject(t);
                else if (type.contains("x-www-form-urlencoded")) {
                    Map<String, String> f = new HashMap<>();
                    parseQuery(t, f);
                    r.body.putAll(f);
                }
            }
            Handler h = find(r);
            if (h == null) out = new Reply("0", "no such path: " + r.method + " " + r.path, null);
            else synchronized (store) {
                r.agent = store.agentByToken(r.token);
                if (r.agent == null && !isOpen(r.path)) out = new Reply("0", NOT_LOGGED_IN, null);
                else out = h.handle(r);
            }
        } catch (ApiError e) {
            out = new Reply("0", e.getMessage(), e.data);
        } catch (Exception e) {
            e.printStackTrace();
            out = new Reply("0", String.valueOf(e), null);
        }
        byte[] bytes;
        String type;
        if (out instanceof Raw) {
            bytes = ((Raw) out).data;
            type = ((Raw) out).type;
        } else {
            Reply rep = out instanceof Reply ? (Reply) out : ok("操作成功", out);
            JSONObject j = new JSONObject(true);
            j.put("status", rep.status);
            j.put("msg", rep.msg);
            j.put("data", rep.data);
            bytes = JSON.toJSONString(j, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private Handler find(Req r) {
        Handler h = routes.get(r.method + " " + r.path);
        if (h == null) h = routes.get("* " + r.path);
        for (String p = r.path; h == null && p.lastIndexOf('/') > 0; ) {
            p = p.substring(0, p.lastIndexOf('/'));
            h = routes.get(r.method + " " + p + "/*");
            if (h == null) h = routes.get("* " + p + "/*");
        }
        return h;
    }

    private boolean isOpen(String path) {
        if (open.contains(path)) return true;
        for (String p = path; p.lastIndexOf('/') > 0; ) {
            p = p.substring(0, p.lastIndexOf('/'));
            if (open.contains(p + "/*")) return true;
        }
        return false;
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
