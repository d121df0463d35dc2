// Stand-in for the company's backend (not the real one): the socket.io side (agents and visitors, event "cmd").
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * An agent connects with the query parameter cs-ssid (its token), a visitor with visitorId. Both send
 * {"cmd":..,"param":{..}} and receive {"cmd":..,"body":{..}} on the event "cmd". Agents sit in room "a:USERID",
 * visitors in room "v:VISITORID".
 */
public class Sockets {
    private final Store s;
    private SocketIOServer io;

    public Sockets(Store s) { this.s = s; }

    public void start(int port) {
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        c.getSocketConfig().setReuseAddress(true);
        c.setAuthorizationListener(h -> {
            String t = h.getSingleUrlParam("cs-ssid");
            synchronized (s) { return t == null || s.tokens.containsKey(t); }
        });
        io = new SocketIOServer(c);
        io.addConnectListener(cl -> {
            String t = cl.getHandshakeData().getSingleUrlParam("cs-ssid"), v = cl.getHandshakeData().getSingleUrlParam("visitorId");
            synchronized (s) {
                cl.set("gen", s.generation);
                JSONObject a = s.agentByToken(t);
                if (a != null) cl.joinRoom("a:" + a.getIntValue("userId"));
                else if (v != null && !v.isEmpty()) {
                    cl.joinRoom("v:" + v);
                    JSONObject vis = s.find("visitors", "visitorId", v);
                    if (vis == null) s.table("visitors").add(vis = Store.obj("visitorId", v, "customerName", "访客" + v,
                            "firstVisitTime", Store.now(), "lastLoginOutTime", "", "customerType", 1, "starId", 0, "visitorType", 0,
                            "deviceTypeId", 0, "deviceType", "未知"));
                    vis.put("onlineState", 1);
                }
                Store.log("socket connect " + (a != null ? "agent " + a.get("userId") : "visitor " + v));
            }
        });
        io.addDisconnectListener(cl -> {
            String v = cl.getHandshakeData().getSingleUrlParam("visitorId");
            if (v == null || v.isEmpty()) return;
            synchronized (s) {
                if (!Integer.valueOf(s.generation).equals(cl.get("gen"))) return; // connected before the last reset
                JSONObject vis = s.find("visitors", "visitorId", v);
                if (vis != null && io.getRoomOperations("v:" + v).getClients().size() <= 1) {
                    vis.put("onlineState", 0);
                    vis.put("lastLoginOutTime", Store.now());
                }
            }
        });
        io.addEventListener("cmd", Object.class, (cl, data, ack) -> {
            try { onCmd(cl, data); } catch (RuntimeException e) { e.printStackTrace(); }
        });
        io.start();
    }

    private void onCmd(SocketIOClient cl, Object data) {
        JSONObject in = data instanceof String ? JSON.parseObject((String) data) : (JSONObject) JSON.toJSON(data);
        String cmd = in.getString("cmd");
        JSONObject p = in.getJSONObject("param");
        if (p == null) p = new JSONObject();
        synchronized (s) {
            Store.log("socket cmd " + cmd + " " + p);
            JSONObject a = s.agentByToken(cl.getHandshakeData().getSingleUrlParam("cs-ssid"));
            String v = cl.getHandshakeData().getSingleUrlParam("visitorId");
            if (a != null) agentCmd(cl, a, cmd, p);
            else if (v != null && !v.isEmpty()) visitorCmd(cl, v, cmd, p);
        }
    }

    public void stop() { if (io != null) io.stop(); }

    /** Drops every connection (after a reset the tokens are gone). */
    public void dropAll() { if (io != null) for (SocketIOClient c : new ArrayList<>(io.getAllClients())) c.disconnect(); }

    public static JSONObject out(String cmd, Object body) {
        JSONObject o = new JSONObject(true);
        o.put("cmd", cmd);
        o.put("body", body);
        return o;
    }

    /** Sends {"cmd":cmd,"body":body} to every connection of the agent. */
    public void toAgent(int userId, String cmd, Object body) {
        Store.log("push agent " + userId + " cmd " + cmd);
        io.getRoomOperations("a:" + userId).sendEvent("cmd", out(cmd, body));
    }

    /** Sends {"cmd":cmd,"body":body} to every connection of the visitor. */
    public void toVisitor(String visitorId, String cmd, Object body) {
        io.getRoomOperations("v:" + visitorId).sendEvent("cmd", out(cmd, body));
    }

    public boolean visitorOnline(String visitorId) {
        JSONObject v = s.find("visitors", "visitorId", visitorId);
        return !io.getRoomOperations("v:" + visitorId).getClients().isEmpty() || v != null && v.getIntValue("onlineState") == 1;
    }

    private static void reply(SocketIOClient cl, String cmd, Object body) { cl.sendEvent("cmd", out(cmd, body)); }


    /** The visitor's open conversation (not ended), or null. */
    public JSONObject conversation(String visitorId) {
        for (JSONObject c : s.where("conversations", "visitorId", visitorId)) if (c.getIntValue("ended") == 0) return c;
        return null;
    }

    JSONObject openConversation(String visitorId, int agentId) {
        JSONObject c = conversation(visitorId);
        if (c == null) {
            c = Store.obj("sessionId", UUID.randomUUID().toString().replace("-", ""), "visitorId", visitorId, "agentId", agentId,
                    "unread", 0, "isLock", 0, "isChange", 0, "ended", 0, "lastTime", System.currentTimeMillis(), "lastMsg", "");
            s.table("conversations").add(c);
        }
        return c;
    }

    int unread(int agentId) {
        int n = 0;
        for (JSONObject c : s.where("conversations", "agentId", agentId)) if (c.getIntValue("ended") == 0) n += c.getIntValue("unread");
        return n;
    }

    /** Stores a chat message and returns it with the names and avatars of both sides. */
    JSONObject store(JSONObject conv, String from, String to, String msg, int filetype, String timeCode) {
        long now = System.currentTimeMillis();
        JSONObject m = Store.obj("id", s.nextId("messages", "id"), "mid", UUID.randomUUID().toString().replace("-", ""),
                "sessionId", conv.getString("sessionId"), "from", from, "toId", to, "msg", msg, "filetype", filetype,
                "ctime", now, "msgType", 0, "read", 0, "timeCode", timeCode);
        s.table("messages").add(m);
        conv.put("lastTime", now);
        conv.put("lastMsg", filetype == 0 || filetype == 14 ? msg : "[" + filetype + "]");
        return view(m, null);
    }

    /** A stored message as the app reads it (ChatSendMsgEntity / ChatMsgListEntity fields). */
    JSONObject view(JSONObject m, String me) {
        JSONObject o = new JSONObject(true);
        o.putAll(m);
        o.put("fNick", nick(m.getString("from")));
        o.put("fAvatar", avatar(m.getString("from")));
        o.put("tNick", nick(m.getString("toId")));
        o.put("tAvatar", avatar(m.getString("toId")));
        o.put("ctimestr", Store.time(m.getLongValue("ctime")));
        o.put("cmd", 1);
        o.put("tousertype", 0);
        if (me != null) o.put("right", me.equals(m.getString("from")));
        return o;
    }

    private JSONObject party(String id) {
        JSONObject a = id != null && id.matches("\\d+") ? s.agent(Integer.parseInt(id)) : null;
        return a != null ? a : s.find("visitors", "visitorId", id);
    }

    String nick(String id) {
        JSONObject p = party(id);
        return p == null ? id : p.containsKey("userName") ? p.getString("userName") : p.getString("customerName");
    }

    String avatar(String id) {
        JSONObject p = party(id);
        String img = p == null ? null : p.containsKey("userName") ? p.getString("image") : p.getString("image");
        return img == null ? "" : img;
    }

    private void agentCmd(SocketIOClient cl, JSONObject a, String cmd, JSONObject p) {
        int me = a.getIntValue("userId");
        String meS = String.valueOf(me);
        switch (cmd) {
            case "1": {
                String to = p.getString("toId");
                if (s.find("visitors", "visitorId", to) == null) break;
                JSONObject conv = openConversation(to, me);
                if (conv.getIntValue("agentId") != me) {
                    reply(cl, "80", Store.obj("type", "10", "msg", "该访客正在与其他客服对话"));
                    break;
                }
                JSONObject m = store(conv, meS, to, p.getString("msg"), p.getIntValue("filetype"), p.getString("timeCode"));
                if (p.containsKey("progressId")) m.put("progressId", p.get("progressId"));
                reply(cl, "1", m);
                toVisitor(to, "1", m);
                break;
            }
            case "21": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : s.where("conversations", "agentId", me)) if (c.getIntValue("ended") == 0) list.add(c);
                Comparator<JSONObject> byTime = Comparator.comparingLong(c -> -c.getLongValue("lastTime"));
                if (p.getIntValue("isNeedLockSort") == 1) byTime = Comparator.<JSONObject>comparingInt(c -> -c.getIntValue("isLock")).thenComparing(byTime);
                list.sort(byTime);
                JSONArray contacts = new JSONArray();
                for (JSONObject c : list) {
                    JSONObject v = s.find("visitors", "visitorId", c.getString("visitorId"));
                    if (v == null) v = new JSONObject();
                    String vid = c.getString("visitorId");
                    contacts.add(Store.obj("toId", vid, "sessionId", c.getString("sessionId"), "nick", v.getString("customerName"),
                            "browser", v.getString("browser"), "deviceTypeId", v.getIntValue("deviceTypeId"), "isLock", c.getIntValue("isLock"),
                            "me", meS, "isChange", c.getIntValue("isChange"), "lastMsg", c.getString("lastMsg"), "lastTime", c.getLongValue("lastTime"),
                            "read", c.getIntValue("unread") == 0 ? 1 : 0, "num", c.getIntValue("unread"), "online", visitorOnline(vid),
                            "customerType", v.getInteger("customerType"), "starId", v.getInteger("starId"), "visitorType", v.getIntValue("visitorType")));
                }
                reply(cl, "21", Store.obj("contacts", contacts));
                break;
            }
            case "23": {
                String vid = String.valueOf(p.getString("toId")), pageId = p.getString("page_id");
                int size = p.getIntValue("page_size") > 0 ? p.getIntValue("page_size") : 20;
                int before = pageId == null || pageId.isEmpty() || "null".equals(pageId) ? Integer.MAX_VALUE : Integer.parseInt(pageId);
                List<JSONObject> all = new ArrayList<>();
                for (Object o : s.table("messages")) {
                    JSONObject m = (JSONObject) o;
                    if ((vid.equals(m.getString("from")) || vid.equals(m.getString("toId"))) && m.getIntValue("id") < before) all.add(m);
                }
                all.sort(Comparator.comparingInt(m -> m.getIntValue("id")));
                JSONArray list = new JSONArray();
                for (JSONObject m : all.subList(Math.max(0, all.size() - size), all.size())) {
                    JSONObject o = view(m, meS);
                    o.put("id", m.getString("id"));
                    list.add(o);
                }
                JSONObject v = s.find("visitors", "visitorId", vid);
                if (v == null) v = new JSONObject();
                reply(cl, "23", Store.obj("list", list,
                        "visitorLoginStatisics", Store.obj("firstLoginTime", v.getString("firstVisitTime"), "lastLoginOutTime", v.getString("lastLoginOutTime")),
                        "visitorLoginCheck", Store.obj("lastLoginOutTime", v.getString("lastLoginOutTime"))));
                break;
            }
            case "25": {
                String name = p.getString("username") == null ? "" : p.getString("username");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject o : s.where("agents", "companyRand", a.getString("companyRand")))
                    if (o.getIntValue("userId") != me && o.getString("userName").contains(name))
                        list.add(Store.obj("siteId", o.getString("userId"), "avatar", o.getString("image"), "name", o.getString("userName"), "phone", o.getString("phone")));
                int size = p.getIntValue("pagesize") > 0 ? p.getIntValue("pagesize") : 15;
                reply(cl, "25", Store.obj("subAccout", Store.page(list, Math.max(1, p.getIntValue("pagenum")), size)));
                break;
            }
            case "32":
                reply(cl, "32", Store.obj("count", unread(me)));
                break;
            case "42":
                a.put("ctype", p.getString("ctype"));
                reply(cl, "42", Store.obj("ctype", p.getString("ctype")));
                break;
            case "45":
                reply(cl, "45", Store.obj("userctype", a.getString("ctype") == null ? "1" : a.getString("ctype")));
                break;
            case "46": {
                JSONObject m = s.find("messages", "mid", p.getString("mid"));
                if (m == null || !meS.equals(m.getString("from"))) {
                    reply(cl, "46", Store.obj("state", 0, "mid", p.getString("mid"), "msg", "消息不存在"));
                    break;
                }
                m.put("msgType", 1);
                JSONObject b = Store.obj("state", 1, "mid", m.getString("mid"), "msgType", "1", "msg", "撤回成功");
                reply(cl, "46", b);
                toVisitor(m.getString("toId"), "46", b);
                break;
            }
            case "52": {
                JSONObject c = s.find("conversations", "sessionId", p.getString("roomid"));
                JSONObject to = s.agent(p.getIntValue("toId"));
                if (c == null || to == null || c.getIntValue("agentId") != me) break;
                c.put("agentId", to.getIntValue("userId"));
                c.put("isChange", 1);
                c.put("isLock", 0);
                JSONObject b = Store.obj("visitorId", c.getString("visitorId"), "sessionId", c.getString("sessionId"), "toId", to.getString("userId"));
                reply(cl, "52", b);
                toAgent(to.getIntValue("userId"), "52", b);
                break;
            }
            case "53":
                toVisitor(p.getString("visitorId"), "53", Store.obj("isInputting", p.getString("isInputting"), "from", meS));
                break;
            case "55": {
                JSONObject c = conversation(p.getString("disid"));
                if (c == null || c.getIntValue("agentId") != me) {
                    reply(cl, "55", Store.obj("issuccess", "会话不存在或已结束", "visitorId", p.getString("disid")));
                    break;
                }
                c.put("ended", 1);
                c.put("unread", 0);
                reply(cl, "55", Store.obj("issuccess", "1", "visitorId", c.getString("visitorId")));
                toVisitor(c.getString("visitorId"), "55", Store.obj("issuccess", "1"));
                break;
            }
            case "56": {
                String vid = p.getString("siteid");
                JSONObject c = conversation(vid);
                if (!visitorOnline(vid)) reply(cl, "56", Store.obj("msg", "访客已离线"));
                else if (c != null && c.getIntValue("agentId") != me && c.getIntValue("isLock") == 1) reply(cl, "56", Store.obj("msg", "该访客已被其他客服锁定"));
                else {
                    int prev = c == null ? me : c.getIntValue("agentId");
                    c = openConversation(vid, me);
                    c.put("agentId", me);
                    if (prev != me) toAgent(prev, "52", Store.obj("visitorId", vid, "sessionId", c.getString("sessionId"), "toId", meS));
                    reply(cl, "57", Store.obj("_type", "android", "toId", vid, "sessionId", c.getString("sessionId"), "me", meS, "isLock", c.getIntValue("isLock")));
                }
                break;
            }
            case "69":
            case "77": {
                String vid = p.getString("pushid");
                boolean on = visitorOnline(vid);
                if (on) toVisitor(vid, cmd, Store.obj("from", meS, "sessionId", conversation(vid) == null ? null : conversation(vid).getString("sessionId")));
                reply(cl, cmd, Store.obj("statu", on ? "2" : "0", "visitorId", vid));
                break;
            }
            case "71": {
                JSONObject m = s.find("messages", "mid", p.getString("mid"));
                if (m == null) break;
                m.put("read", 1);
                reply(cl, "71", Store.obj("mid", m.getString("mid")));
                if (!meS.equals(m.getString("from"))) toVisitor(m.getString("from"), "71", Store.obj("mid", m.getString("mid")));
                break;
            }
            case "83": {
                JSONObject c = conversation(p.getString("visitorId"));
                if (c != null && c.getIntValue("agentId") == me) {
                    c.put("unread", 0);
                    for (JSONObject m : s.where("messages", "sessionId", c.getString("sessionId"))) if (meS.equals(m.getString("toId"))) m.put("read", 1);
                }
                reply(cl, "83", Store.obj("_type", "android", "visitorId", p.getString("visitorId")));
                reply(cl, "32", Store.obj("count", unread(me)));
                break;
            }
            case "903":
                a.put("ctype", "2");
                cl.disconnect();
                break;
            default:
                Store.log("socket cmd " + cmd + " not handled");
        }
    }

    private void visitorCmd(SocketIOClient cl, String vid, String cmd, JSONObject p) {
        JSONObject vis = s.find("visitors", "visitorId", vid);
        if ("1".equals(cmd)) {
            JSONObject c = conversation(vid);
            if (c == null) c = openConversation(vid, assign(vis));
            int agent = c.getIntValue("agentId");
            JSONObject m = store(c, vid, String.valueOf(agent), p.getString("msg"), p.getIntValue("filetype"), p.getString("timeCode"));
            c.put("unread", c.getIntValue("unread") + 1);
            if (p.containsKey("progressId")) m.put("progressId", p.get("progressId"));
            cl.sendEvent("cmd", out("1", m));
            m.remove("progressId");
            toAgent(agent, "1", m);
            toAgent(agent, "32", Store.obj("count", unread(agent)));
        } else if ("71".equals(cmd)) {
            JSONObject m = s.find("messages", "mid", p.getString("mid"));
            if (m == null || !m.getString("from").matches("\\d+")) return;
            m.put("read", 1);
            toAgent(Integer.parseInt(m.getString("from")), "71", Store.obj("mid", m.getString("mid"), "_type", "visitor"));
        }
    }

    /** Agent for a new conversation: the visitor's own agent if the seed names one, else the first online agent. */
    private int assign(JSONObject vis) {
        if (vis != null && vis.getInteger("agentId") != null) return vis.getIntValue("agentId");
        for (Object o : s.table("agents")) {
            JSONObject a = (JSONObject) o;
            if (!io.getRoomOperations("a:" + a.getIntValue("userId")).getClients().isEmpty()) return a.getIntValue("userId");
        }
        return s.table("agents").getJSONObject(0).getIntValue("userId");
    }
}
