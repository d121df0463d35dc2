/*
 * Shared test helpers for tests run under AppTestRunner. They call the backend server over plain
 * HTTP and socket.io, store a login session in the app's preferences, and drive Robolectric's main
 * looper until asynchronous replies arrive. The static block swaps socket.io's default OkHttp
 * client before any connection exists, which is why the runner initialises this class in every
 * sandbox. A typical test calls ensureServer, then loginAs, then builds an activity and uses
 * waitFor or settle to let OkGo and socket callbacks reach the UI. Visitor opens extra socket
 * connections that act as the website visitor's side.
 */
package com.obveria.flamingocustomer.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.obveria.flamingocustomer.app.MyApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.socket.client.IO;
import io.socket.client.Socket;
import stub.backend.BackendServer;

/**
 * Helpers for tests run with {@link AppTestRunner}. The stand-in's own objects live on another class loader:
 * read and change its store through BackendServer's JSON-text methods (json, find, patch, insert, code, captcha).
 */
public final class TestSupport {
    static {
        // The server is started here as well as in the runner, so it is up whichever class
        // initialises first. server() and ensureServer() rely on this same call handing back that
        // server.
        BackendServer.startForApp();
        // Every socket.io connection of a test (the app's, the visitors', each websocket after its upgrade) holds a
        // request of the client library's shared OkHttp dispatcher to this one host; its default of 5 per host would
        // starve the app's connection. On a phone the app has one connection.
        okhttp3.Dispatcher d = new okhttp3.Dispatcher();
        d.setMaxRequestsPerHost(64);
        // Both factories get the same client, so polling requests and websockets fall under one
        // dispatcher and its raised per-host limit.
        okhttp3.OkHttpClient ok = new okhttp3.OkHttpClient.Builder().dispatcher(d).readTimeout(1, java.util.concurrent.TimeUnit.MINUTES).build();
        IO.setDefaultOkHttpCallFactory(ok);
        IO.setDefaultOkHttpWebSocketFactory(ok);
    }

    /**
     * Every seeded agent shares this password; loginAs sends it with whatever login name it is
     * given.
     */
    public static final String PASSWORD = "123456";
    /** seeded agents: 1001 admin, 1002 agent with fewer rights, 1003 needs verification, 1004 disabled */
    public static final String AGENT = "13800000001", AGENT2 = "13800000002", AGENT_UNVERIFIED = "13800000003", AGENT_DISABLED = "13800000004";

    private TestSupport() {}

    /**
     * Unlike ensureServer, this leaves the store, tokens and sockets as they are.
     */
    public static BackendServer server() { return BackendServer.startForApp(); }

    /** The stand-in, reloaded from its seed (every token ended, every socket dropped). */
    public static BackendServer ensureServer() {
        BackendServer b = BackendServer.startForApp();
        b.reset();
        return b;
    }

    /** One HTTP call to the stand-in; returns the reply {status, msg, data}. */
    public static JSONObject http(String method, String path, String token, String json) {
        try {
            // The path is concatenated straight onto httpBase, with no separator added.
            HttpURLConnection c = (HttpURLConnection) new URL(server().httpBase() + path).openConnection();
            c.setRequestMethod(method);
            // cs-ssid carries the token that loginAs returns; a null token sends the request
            // without a session.
            if (token != null) c.setRequestProperty("cs-ssid", token);
            // With json null, no body is written and no content type is set.
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                try (OutputStream os = c.getOutputStream()) { os.write(json.getBytes(StandardCharsets.UTF_8)); }
            }
            // getInputStream throws on HTTP error statuses, so only successful replies get parsed.
            // Any exception, network or parsing, becomes an AssertionError that fails the test.
            try (InputStream in = c.getInputStream()) { return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs the agent in through the login endpoint and stores the session the way LoginActivity does
     * (MyApplication.UserPF header, isLogin, userId, userName, userHeader). Returns the token.
     */
    public static String loginAs(String loginName) {
        JSONObject r = http("POST", "/user/api/loginPcAndPhone", null,
                "{\"loginname\":\"" + loginName + "\",\"password\":\"" + PASSWORD + "\",\"loginnameStatus\":2}");
        // Success is the status text "1"; any other value fails here with the whole reply in the
        // message.
        if (!"1".equals(r.getString("status"))) throw new AssertionError("login " + loginName + ": " + r);
        // The reply's data object holds the session fields, and its own data entry is the token,
        // which is saved as the header and returned.
        JSONObject d = r.getJSONObject("data");
        MyApplication.UserPF.saveHeader(d.getString("data"));
        MyApplication.UserPF.saveIsLogin(true);
        // userId arrives as text, so a non-numeric id throws NumberFormatException here.
        MyApplication.UserPF.saveUserId(Integer.parseInt(d.getString("userId")));
        MyApplication.UserPF.saveUserName(d.getString("userName"));
        MyApplication.UserPF.saveUserHeader(d.getString("image"));
        return d.getString("data");
    }

    /** Idles the main looper between short sleeps until the condition holds (OkGo and socket callbacks land there). */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        // The deadline is checked only after the condition. The looper is therefore always idled
        // at least once, and a condition that already holds returns even with a zero timeout.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // idle runs only tasks already posted. Callbacks that network threads post after this
            // call wait for the next round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out after " + timeoutMs + " ms");
            // The 20 ms pause lets background OkHttp and socket threads post work between rounds.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** A website visitor's own socket.io connection (query visitorId); records every "cmd" it receives. */
    public static final class Visitor implements AutoCloseable {
        public final String id;
        public final Socket socket;
        /**
         * The socket's event thread adds to this list while the test thread iterates it in await,
         * hence a copy-on-write list.
         */
        public final List<JSONObject> received = new CopyOnWriteArrayList<>();

        public Visitor(String visitorId) {
            id = visitorId;
            try {
                IO.Options o = new IO.Options();
                // forceNew gives each visitor its own connection instead of sharing a manager with
                // the app or other visitors on the same URL.
                o.forceNew = true;
                o.query = "visitorId=" + visitorId;
                // Only the websocket transport is allowed, so the connection does not start with
                // long polling.
                o.transports = new String[]{io.socket.engineio.client.transports.WebSocket.NAME};
                socket = IO.socket(server().socketUrl(), o);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // The handler is registered before connect, so no cmd sent right after the handshake
            // is missed. args[0] is turned into text and reparsed as a fastjson object.
            socket.on("cmd", args -> received.add(JSON.parseObject(String.valueOf(args[0]))));
            socket.connect();
            // This loop sleeps without idling the main looper and gives up after 15 s.
            long end = System.currentTimeMillis() + 15000;
            while (!socket.connected() && System.currentTimeMillis() < end) sleep(20);
            if (!socket.connected()) throw new AssertionError("visitor socket did not connect");
        }

        /** Sends {"cmd":cmd,"param":param}, param given as JSON text. */
        public void send(String cmd, String paramJson) {
            try {
                // paramJson is inserted as raw JSON text, so it must be a complete JSON value. For
                // example, send("1", "{\"msg\":\"hi\"}") emits {"cmd":"1","param":{"msg":"hi"}}.
                socket.emit("cmd", new org.json.JSONObject("{\"cmd\":\"" + cmd + "\",\"param\":" + paramJson + "}"));
            } catch (org.json.JSONException e) {
                throw new AssertionError(e);
            }
        }

        /** A chat message from the visitor (filetype 14: visitor text). */
        public void say(String text) { send("1", JSON.toJSONString(JSONObject.parseObject("{\"filetype\":14}").fluentPut("msg", text))); }

        /** The last received body of this cmd, waiting up to timeoutMs for it. */
        public JSONObject await(String cmd, long timeoutMs) {
            // A one-element array lets the lambda hand back its result. Each round rescans every
            // received message and overwrites the slot, so it ends up holding the latest matching
            // body.
            JSONObject[] hit = new JSONObject[1];
            waitFor(() -> {
                // A matching cmd without a body leaves null in the slot, and waiting continues.
                for (JSONObject o : received) if (cmd.equals(o.getString("cmd"))) hit[0] = o.getJSONObject("body");
                return hit[0] != null;
            }, timeoutMs);
            return hit[0];
        }

        @Override
        public void close() { socket.disconnect(); }
    }

    /** Waits until no request of the app is queued or in flight, then handles their replies. */
    public static void settle() {
        waitFor(() -> {
            // Only OkGo's client is counted; calls made by socket.io or by http() are not.
            okhttp3.Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
            return d.runningCallsCount() + d.queuedCallsCount() == 0;
        }, 10000);
        // One last idle delivers replies posted while the condition was being checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulled down (dy > 0) or up (dy < 0) across the view, then released. */
    public static void pull(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        // The start point leaves room for the drag. For example, dy 300 starts at y 10 and moves
        // to 310 in ten steps of 30.
        float y0 = dy > 0 ? 10 : 600;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        // Ten move events 10 ms apart spread the drag over 100 ms. The up event follows 20 ms
        // later at the final position.
        for (int k = 1; k <= 10; k++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, 50, y0 + dy * k / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, y0 + dy, 0));
    }

    /** A private field's value, read by reflection. */
    public static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the runtime class, so a field declared in a
            // superclass fails the test with NoSuchFieldException.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Used by Visitor's connection wait, which sleeps without idling the looper.
     */
    static void sleep(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { throw new AssertionError(e); }
    }
}
