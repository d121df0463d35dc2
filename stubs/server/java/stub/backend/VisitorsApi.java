// Stand-in for the company's backend (not the real one): the visitors area's HTTP endpoints.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

// Tables: visitors (rows of the server seed plus durationFormat, lastVisitorTime, sourcePageTitle, visitorNum, isChange,
// score, dialogueMode, wordSearch, wordFromType, visitorSourceUrl, channel, landingPageUrl, dialoguePageUrl,
// tdVisitorIntegrationRand), leaveMsgs {visitorId, name, value}, blacklist {visitorId, remarks, userId, createTime},
// visitorRights {userId, changeCustomerAuth, saveMsgButton, saveCustomerButton}, customers (joined by visitorId).
// saveCustomerType (the customer buttons) is CustomersApi's.
class VisitorsApi {
    static void register(Router r, Store s) {
        // 在线访客: the online visitors, paged
        r.register("POST", "/visitor/visitor/appVisitorMonitoringList", q -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject v : rows(s, "visitors")) if (s.sockets != null ? s.sockets.visitorOnline(v.getString("visitorId")) : v.getIntValue("onlineState") == 1) list.add(listRow(s, v, 1));
            list.sort(Comparator.comparing((JSONObject v) -> String.valueOf(v.get("lastVisitorTime"))).reversed());
            return Store.page(list, q.integer("currentPageNum", 1), q.integer("perPageSize", 10));
        });
        // 历史访客: every visitor of the company, latest visit first, paged
        r.register("POST", "/visitor/visitor/appVisitorList", q -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject v : rows(s, "visitors")) list.add(listRow(s, v, s.sockets != null && s.sockets.visitorOnline(v.getString("visitorId")) ? 1 : 0));
            list.sort(Comparator.comparing((JSONObject v) -> String.valueOf(v.get("lastVisitorTime"))).reversed());
            return Store.page(list, q.integer("currentPageNum", 1), q.integer("perPageSize", 10));
        });
        // one visitor's details, with the customer type it has for this company
        r.register("POST", "/visitor/visitor/get", q -> {
            JSONObject v = visitor(s, q.str("sid"));
            JSONObject out = (JSONObject) v.clone();
            JSONObject c = s.find("customers", "visitorId", v.getString("visitorId"));
            if (c == null) out.put("customerTypeF", 1);
            else {
                int type = c.getIntValue("customerType"), pub = c.getIntValue("isPublic");
                out.put("customerTypeF", type == 0 ? (pub == 1 ? 3 : 0) : (pub == 1 ? 4 : 2));
                out.put("customerId", c.getInteger("customerId"));
                out.put("customerSource", c.getInteger("customerSource"));
            }
            if (q.integer("isNeedScore", 0) != 1) out.remove("score");
            return out;
        });
        r.register("POST", "/visitor/visitor/selectLeaveMsg", q -> {
            String vid = q.str("visitorId");
            JSONArray out = new JSONArray();
            for (JSONObject m : s.where("leaveMsgs", "visitorId", vid)) out.add(Store.obj("name", m.getString("name"), "value", m.getString("value")));
            return out;
        });
        r.register("POST", "/visitor/blacklist/saveBlacklist", q -> {
            JSONObject v = visitor(s, q.str("visitorId"));
            if (s.find("blacklist", "visitorId", v.getString("visitorId")) != null) throw new ApiError("该访客已在黑名单中");
            s.table("blacklist").add(Store.obj("visitorId", v.getString("visitorId"), "remarks", q.str("remarks", ""),
                    "userId", q.userId(), "createTime", Store.now()));
            s.table("logs").add(Store.obj("userId", q.userId(), "content", q.str("content"), "module", "黑名单", "createTime", Store.now()));
            return null;
        });
        r.register("POST", "/visitor/blacklist/deleteBlacklistApp", q -> {
            JSONObject b = s.find("blacklist", "visitorId", q.str("visitorId"));
            if (b == null) throw new ApiError("该访客不在黑名单中");
            s.table("blacklist").remove(b);
            return null;
        });
        r.register("POST", "/cs-im-service/lockContact/lockContact", q -> lock(s, q, 1));
        r.register("POST", "/cs-im-service/lockContact/unlockContact", q -> lock(s, q, 0));
        // which customer buttons this agent may use for the visitor
        r.register("POST", "/customer/customer/isShowButton", q -> {
            visitor(s, q.str("visitorId"));
            JSONObject rights = s.find("visitorRights", "userId", q.userId());
            return Store.obj("changeCustomerAuth", rights == null ? 0 : rights.getIntValue("changeCustomerAuth"),
                    "saveMsgButton", rights == null ? 0 : rights.getIntValue("saveMsgButton"),
                    "saveCustomerButton", rights == null ? 0 : rights.getIntValue("saveCustomerButton"));
        });
        // the visitor's customer record; a visitor without one gets a blank record of type 1 (visitor)
        r.register("POST", "/customer/customer/selectCustomerByVisitorId", q -> {
            JSONObject v = visitor(s, q.str("visitorId"));
            JSONObject c = s.find("customers", "visitorId", v.getString("visitorId"));
            if (c != null) return c;
            return Store.obj("visitorId", v.getString("visitorId"), "customerName", v.getString("customerName"),
                    "customerType", 1, "starId", 0, "tagList", new JSONArray());
        });
        r.register("POST", "/customer/customer/saveCustomerByVisitorId", q -> {
            JSONObject c = q.str("customerId") != null ? s.find("customers", "customerId", q.str("customerId"))
                    : s.find("customers", "visitorId", visitor(s, q.str("visitorId")).getString("visitorId"));
            if (c == null) {
                if (q.str("visitorId") == null) throw new ApiError("客户不存在");
                c = Store.obj("customerId", s.nextId("customers", "customerId"), "visitorId", q.str("visitorId"),
                        "userId", q.userId(), "isPublic", 0, "createTime", Store.now());
                s.table("customers").add(c);
            }
            if (q.integer("starId", 0) < 1) throw new ApiError("星级不能为空");
            for (String k : new String[]{"customerName", "contacts", "address", "email", "phone", "qq", "remarks", "vBlog"}) c.put(k, q.str(k, ""));
            c.put("wechat", q.str("icon_wechat", q.str("wechat", "")));
            c.put("age", q.body.getInteger("age"));
            c.put("gender", q.integer("gender", 2));
            c.put("starId", q.integer("starId", 0));
            c.put("tagList", q.body.getJSONArray("tagList") == null ? new JSONArray() : q.body.getJSONArray("tagList"));
            c.put("customerType", q.integer("customerType", 0));
            if (q.body.get("customerSource") != null) c.put("customerSource", q.integer("customerSource", 0));
            s.table("logs").add(Store.obj("userId", q.userId(), "content", q.str("content"), "module", "客户", "createTime", Store.now()));
            return null;
        });
        // give up a customer or clue: its record goes, the visitor is a plain visitor again
        r.register("POST", "/customer/customer/dropGuestOrClue", q -> {
            JSONObject c = CustomersApi.customer(s, q.str("customerId"));
            s.table("customers").remove(c);
            return null;
        });
        r.register("POST", "/customer/customerLable/getCustomerLableList", q -> s.table("customerLables"));
    }

    /** A row of the two visitor lists. */
    private static JSONObject listRow(Store s, JSONObject v, int online) {
        JSONObject o = (JSONObject) v.clone();
        o.put("onlineState", online);
        o.put("isLeavemsg", s.where("leaveMsgs", "visitorId", v.getString("visitorId")).isEmpty() ? 0 : 1);
        JSONObject c = s.find("customers", "visitorId", v.getString("visitorId"));
        if (c != null) {
            o.put("customerType", c.getIntValue("customerType"));
            o.put("starId", c.getIntValue("starId"));
        }
        return o;
    }

    private static List<JSONObject> rows(Store s, String table) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.table(table)) out.add((JSONObject) o);
        return out;
    }

    private static JSONObject visitor(Store s, String vid) {
        JSONObject v = vid == null ? null : s.find("visitors", "visitorId", vid);
        if (v == null) throw new ApiError("访客不存在");
        return v;
    }

    /** Locks (1) or unlocks (0) the agent's own conversation. */
    private static Object lock(Store s, Req q, int lock) {
        JSONObject c = s.find("conversations", "sessionId", q.str("sessionId"));
        if (c == null || c.getIntValue("ended") == 1) throw new ApiError("会话不存在");
        if (c.getIntValue("agentId") != q.userId()) throw new ApiError("不是您的会话");
        c.put("isLock", lock);
        return null;
    }
}
