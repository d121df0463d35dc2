// Stand-in for the company's backend (not the real one): starts its HTTP and socket.io servers on loopback.
package stub.backend;

/*
 * API (for tests)
 * - BackendServer.startForApp(): the one server of this JVM, started once; sets the System properties
 *   "app.main.url" (http://127.0.0.1:PORT) and "app.socket.url" (http://127.0.0.1:SOCKETPORT).
 *   reset(): reloads the store from seed.json, ends every token, drops every socket. httpBase(), socketUrl(),
 *   start(), stop(), main(String[]) (runs it alone and prints the two addresses).
 *   push(agentUserId, cmd, bodyJsonText or object): sends {"cmd":cmd,"body":body} to the agent's sockets (999, 48, 248, ...).
 *   For tests (another class loader, so JSON text only): json(table), find(table, field, value), patch(table, field,
 *   value, jsonObjectText), insert(table, jsonObjectText), code(phoneOrEmail) (last SMS/e-mail code), captcha(rand), lastCaptcha().
 *   Test side: com.obveria.flamingocustomer.testing.AppTestRunner (@RunWith) and TestSupport: ensureServer(),
 *   server(), loginAs(loginName) (seed password 123456; AGENT 1001, AGENT2 1002, AGENT_UNVERIFIED, AGENT_DISABLED),
 *   http(method, path, token, json), waitFor(BooleanSupplier, ms), new TestSupport.Visitor(visitorId) (say(text),
 *   send(cmd, paramJson), await(cmd, ms), received, close()). Give socket waits 10 s: the first socket.io use
 *   in a sandbox loads many classes and can take seconds on a busy machine.
 * - Store (stub.backend.Store): db = seed.json as a fastjson JSONObject; table(name) -> JSONArray; find(table, field, value);
 *   where(table, field, value); nextId(table, field); Store.page(list, pageNum 1-based, pageSize); agent(userId);
 *   company(agent) (the agent's "company" row); Store.obj(k, v, k, v, ...) -> ordered JSONObject;
 *   tokens/codes/captchas/uploads maps; sockets (Sockets: toAgent, toVisitor, conversation(visitorId),
 *   visitorOnline); base (http base); Store.now(); Store.log(text).
 * - Router: r.register("GET"|"POST"|"DELETE"|"*", "/path" or "/prefix/*", req -> data); r.open(paths...) for paths
 *   without cs-ssid. A handler returns the data of {"status":"1","msg":"操作成功","data":..}, or Router.ok(msg, data),
 *   or new Router.Reply(status, msg, data), or new Router.Raw(contentType, bytes); throws new ApiError(msg[, data])
 *   for status "0". Handlers run under synchronized(store). A missing/bad cs-ssid on other paths answers
 *   {"status":"0","msg":"未登录，请重新登录","data":null}.
 * - Req: method, path, token, raw, query, body (JSONObject, also form fields), agent (the "agents" row or null),
 *   files (multipart parts: name, filename, type, data); str(k), str(k, def), integer(k, def), userId().
 * - Area files, each `static void register(Router r, Store s)`: ShellApi, ChatApi,
 *   VisitorsApi, CustomersApi.
 * - Seed tables: agents {userId, loginName, email, password, userName, image, roleName, account, phone, companyRand,
 *   state 0 ok / 4 needs verification / 5 disabled, ctype "1" online "2" offline "3" away, remind{..}, optional
 *   menuRights/sectionRights overriding the company's}; company (a table too) {name, rand, poolSwitch, menuRights {"3","4","6"},
 *   sectionRights {menuId: {"20","21"}}, styleId, nameSimplify, provinceShow}; visitors {visitorId, customerName,
 *   onlineState 1/0, agentId, browser, deviceType, deviceTypeId, customerType, starId, visitorType, image,
 *   firstVisitTime, lastLoginOutTime, ...}; conversations {sessionId, visitorId, agentId, unread, isLock, isChange,
 *   ended, lastTime, lastMsg}; messages {id, mid, sessionId, from, toId, msg, filetype, ctime, msgType, read, timeCode};
 *   versions {versionsName, isforce, versionsUrl, type}; logs (saveLog rows). The area files add their own tables.
 * - seed.json: "${base}" in any text becomes httpBase(); GET /seed/NAME serves stub/backend/files/NAME.
 *   Uploads (fileUpload, imageUpload, voiceUpload, canDelImageUpload, part "file") answer data {url, fileName,
 *   fileSize}; GET url serves the bytes.
 * - Sockets: agent connects with query cs-ssid=TOKEN, visitor with visitorId=ID; event "cmd".
 */

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.Executors;

public class BackendServer {
    static { System.setProperty("java.awt.headless", "true"); }

    private static BackendServer app;

    private final Store store = new Store();
    private final Router router = new Router(store);
    private HttpServer http;
    private Sockets sockets;
    private int socketPort;

    public synchronized void start() throws IOException {
        ShellApi.register(router, store);
        ChatApi.register(router, store);
        VisitorsApi.register(router, store);
        CustomersApi.register(router, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
        http.createContext("/", router);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        store.base = httpBase();
        store.reset();
        try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { socketPort = ss.getLocalPort(); }
        sockets = new Sockets(store);
        store.sockets = sockets;
        sockets.start(socketPort);
        Store.log("http " + httpBase() + "  socket.io " + socketUrl());
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (sockets != null) sockets.stop();
    }

    public String httpBase() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public String socketUrl() { return "http://127.0.0.1:" + socketPort; }

    /** The server of this JVM (started on first call), with the app's address settings pointed at it. */
    public static synchronized BackendServer startForApp() {
        if (app == null) {
            BackendServer b = new BackendServer();
            try { b.start(); } catch (IOException e) { throw new IllegalStateException(e); }
            app = b;
            System.setProperty("app.main.url", b.httpBase());
            System.setProperty("app.socket.url", b.socketUrl());
        }
        return app;
    }

    public void reset() {
        router.slow.clear();
        synchronized (store) { store.reset(); }
        sockets.dropAll();
    }

    /** Requests to path fail with HTTP 500 until reset (a network or server failure for the app). */
    public void fail(String path) { router.slow.put(path, -1L); }

    /** Requests to path are answered only after ms milliseconds, until reset. */
    public void delay(String path, long ms) { router.slow.put(path, ms); }

    /** Pushes {"cmd":cmd,"body":body} to the agent's sockets; body is JSON text or an object. */
    public void push(int agentUserId, String cmd, Object body) {
        synchronized (store) { sockets.toAgent(agentUserId, cmd, body instanceof String ? JSON.parse((String) body) : JSON.toJSON(body)); }
    }

    // The store as JSON text, for tests (they run on another class loader with their own fastjson).

    /** The whole table as JSON text. */
    public String json(String table) { synchronized (store) { return JSON.toJSONString(store.table(table)); } }

    /** The first row whose field equals value, as JSON text (null if none). */
    public String find(String table, String field, Object value) { synchronized (store) { return JSON.toJSONString(store.find(table, field, value)); } }

    /** Merges the fields of a JSON object into the first row whose field equals value. */
    public void patch(String table, String field, Object value, String json) {
        synchronized (store) { store.find(table, field, value).putAll(JSON.parseObject(json)); }
    }

    /** Adds a row (JSON object text) to the table. */
    public void insert(String table, String json) { synchronized (store) { store.table(table).add(JSON.parseObject(json)); } }

    /** The SMS or e-mail code last sent to this phone or address (null if none). */
    /** Empties the table. */
    public void clear(String table) { synchronized (store) { store.table(table).clear(); } }

    public String code(String account) { synchronized (store) { return store.codes.get(account); } }

    /** The code drawn in the captcha image of this rand (null if none). */
    public String captcha(String rand) { synchronized (store) { return store.captchas.get(rand); } }

    /** The code of the newest captcha still unused (null if none). */
    public String lastCaptcha() {
        synchronized (store) {
            String last = null;
            for (String c : store.captchas.values()) last = c;
            return last;
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer b = startForApp();
        System.out.println("app.main.url=" + b.httpBase() + " app.socket.url=" + b.socketUrl());
        Thread.currentThread().join();
    }
}
