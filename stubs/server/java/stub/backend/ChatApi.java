// Stand-in for the company's backend (not the real one): the chat area's HTTP endpoints.
package stub.backend;

class ChatApi {
    static void register(Router r, Store s) {
        // conversation list settings and the blacklist check before a chat opens
        r.register("GET", "/company/company/getVisitorSetting", q -> {
            com.alibaba.fastjson.JSONObject c = ShellApi.company(s, q.agent);
            return ShellApi.obj("nameSimplify", c.getIntValue("nameSimplify"), "provinceShow", c.getIntValue("provinceShow"));
        });
        r.register("POST", "/visitor/blacklist/selectIsBlacklistToShow", q -> {
            String vid = q.str("visitorId");
            if (vid == null || s.find("visitors", "visitorId", vid) == null) throw new ApiError("访客不存在");
            return s.find("blacklist", "visitorId", vid) == null ? "0" : "1";
        });
        chatB(r, s);
    }

    // quick replies, cards, the record screens' queries (uploads are ShellApi's)
    static void chatB(Router r, Store s) {
        // type 1 all (own and public), 2 own, 3 public; rows grouped by groupName in seed order
        r.register("GET", "/user/setting/appSelectAllReply", q -> {
            String type = q.str("type", "1");
            java.util.Map<String, com.alibaba.fastjson.JSONArray> groups = new java.util.LinkedHashMap<>();
            for (Object o : s.table("quickReplies")) {
                com.alibaba.fastjson.JSONObject row = (com.alibaba.fastjson.JSONObject) o;
                boolean own = row.getInteger("userId") != null && row.getIntValue("userId") == q.userId();
                boolean pub = row.getInteger("userId") == null;
                if (type.equals("2") ? own : type.equals("3") ? pub : own || pub)
                    groups.computeIfAbsent(row.getString("groupName"), k -> new com.alibaba.fastjson.JSONArray())
                            .add(Store.obj("content", row.getString("content")));
            }
            com.alibaba.fastjson.JSONArray out = new com.alibaba.fastjson.JSONArray();
            for (java.util.Map.Entry<String, com.alibaba.fastjson.JSONArray> e : groups.entrySet())
                out.add(Store.obj("groupName", e.getKey(), "replyContent", e.getValue()));
            return out;
        });
        r.register("POST", "/company/styleCard/getStyleCardList", q -> {
            com.alibaba.fastjson.JSONArray out = new com.alibaba.fastjson.JSONArray();
            for (Object o : s.table("styleCards")) {
                com.alibaba.fastjson.JSONObject c = (com.alibaba.fastjson.JSONObject) o;
                if (c.getString("companyRand").equals(q.agent.getString("companyRand")) && c.getIntValue("type") == q.integer("type", 1))
                    out.add(Store.obj("cardName", c.getString("cardName"), "cardType", c.getString("cardType"), "content", c.getString("content")));
            }
            return out;
        });
        r.register("POST", "/visitor/toVisitor/getGuidanceChatExist", q -> !s.where("guidanceChats", "visitorId", q.str("visitorId")).isEmpty());
        r.register("POST", "/visitor/robotchatRecord/selectRobotChat", q -> s.where("robotChats", "visitorId", q.str("visitorId")));
        r.register("POST", "/visitor/robotchatRecord/getAllMessage", q -> s.where("robotChats", "visitorId", q.str("visitorId")));
        r.register("POST", "/visitor/thirdChatRecord/selectTiktokMessageRecord", q -> s.where("tiktokRecords", "visitorId", q.str("visitorId")));
    }

    /** saveCustomerType with a visitorId (chat info popup): the visitor becomes the agent's customer, filled from its last submitted info. */
    static Object saveVisitorAsCustomer(Store s, Req q) {
        String vid = q.str("visitorId");
        com.alibaba.fastjson.JSONObject v = s.find("visitors", "visitorId", vid);
        if (v == null) throw new ApiError("访客不存在");
        com.alibaba.fastjson.JSONObject c = s.find("customers", "visitorId", vid);
        if (c != null && c.get("userId") != null && c.getIntValue("userId") != q.userId()) throw new ApiError("该客户已在其他客服列表下");
        if (c == null) {
            c = Store.obj("customerId", s.nextId("customers", "customerId"), "visitorId", vid, "customerName", v.getString("customerName"),
                    "isPublic", 0, "tagList", new com.alibaba.fastjson.JSONArray(), "createTime", Store.now());
            com.alibaba.fastjson.JSONObject info = null;
            for (Object o : s.table("messages")) {
                com.alibaba.fastjson.JSONObject m = (com.alibaba.fastjson.JSONObject) o;
                if (vid.equals(m.getString("from")) && m.getIntValue("filetype") == 6) info = com.alibaba.fastjson.JSON.parseObject(m.getString("msg"));
            }
            if (info != null) {
                for (String k : new String[]{"customerName", "contacts", "age", "gender", "phone", "qq", "vBlog", "address", "email"})
                    if (info.getString(k) != null && !info.getString(k).isEmpty()) c.put(k, info.getString(k));
                c.put("wechat", info.getString("icon_wechat"));
            }
            s.table("customers").add(c);
        }
        c.put("userId", q.userId());
        c.put("customerType", q.integer("customerType", 0));
        c.put("customerSource", q.integer("customerSource", 2));
        v.put("customerType", c.getIntValue("customerType"));
        s.table("logs").add(Store.obj("userId", q.userId(), "content", q.str("content"), "module", "消息", "time", Store.now()));
        return null;
    }
}
