// Stand-in for the company's backend (not the real one): the in-memory store, loaded from seed.json.
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Tables of JSON objects (one top-level key of seed.json each) plus the session state that the seed does not hold. */
public class Store {
    public JSONObject db;
    /** token -> agent userId */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** account (phone or e-mail) -> SMS/e-mail code */
    public final Map<String, String> codes = new HashMap<>();
    /** captcha rand -> code shown in the image */
    public final Map<String, String> captchas = new java.util.LinkedHashMap<>();
    /** upload id -> stored part */
    public final Map<String, Req.Part> uploads = new HashMap<>();
    /** set by BackendServer: the socket side, for handlers that push */
    public Sockets sockets;
    /** set by BackendServer: http://127.0.0.1:PORT; "${base}" in seed.json is replaced by it */
    public String base = "";
    /** counts resets (a socket from before the last reset changes nothing on disconnect) */
    public int generation;

    public Store() { reset(); }

    public synchronized void reset() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${base}", base);
            db = JSON.parseObject(text, Feature.OrderedField);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        generation++;
        tokens.clear(); codes.clear(); captchas.clear(); uploads.clear();
    }

    public JSONArray table(String name) {
        JSONArray t = db.getJSONArray(name);
        if (t == null) db.put(name, t = new JSONArray());
        return t;
    }

    /** First row whose field, as text, equals value (null if none). */
    public JSONObject find(String table, String field, Object value) {
        for (Object o : table(table)) {
            JSONObject r = (JSONObject) o;
            if (String.valueOf(r.get(field)).equals(String.valueOf(value))) return r;
        }
        return null;
    }

    /** All rows whose field, as text, equals value. */
    public List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table(table)) {
            JSONObject r = (JSONObject) o;
            if (String.valueOf(r.get(field)).equals(String.valueOf(value))) out.add(r);
        }
        return out;
    }

    /** Largest int value of field in the table, plus one. */
    public int nextId(String table, String field) {
        int max = 0;
        for (Object o : table(table)) max = Math.max(max, ((JSONObject) o).getIntValue(field));
        return max + 1;
    }

    /** 1-based page of a list. */
    public static JSONArray page(List<?> list, int pageNum, int pageSize) {
        JSONArray out = new JSONArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < list.size() && i < from + pageSize; i++) out.add(list.get(i));
        return out;
    }

    public JSONObject agent(int userId) { return find("agents", "userId", userId); }

    public JSONObject agentByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : agent(id);
    }

    /** The agent's row of the "company" table (empty if none). */
    public JSONObject company(JSONObject agent) {
        JSONObject c = find("company", "rand", agent.getString("companyRand"));
        return c == null ? new JSONObject() : c;
    }

    public String newToken(int userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userId);
        return t;
    }

    public static String now() { return time(System.currentTimeMillis()); }

    public static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    /** A JSONObject (keeps key order) from key, value, key, value, ... */
    public static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** Server-side log line (codes, captchas, pushes). */
    public static void log(String s) { System.out.println("[backend] " + s); }
}
