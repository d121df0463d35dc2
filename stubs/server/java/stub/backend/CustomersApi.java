// Stand-in for the company's backend (not the real one): the customers area's HTTP endpoints.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

// Tables: customers (shared with VisitorsApi) {customerId, visitorId, userId (null in a pond), customerName, contacts,
// age, gender, address, phone, qq, wechat, vBlog, email, remarks, starId, customerType 0 customer / 2 clue,
// customerSource, isPublic 1 = in the customer or clue pond, tagList [ShowTagInfo], createTime, isFollowUp, isVip};
// tagGroups {tagGroupId, groupName, tags [{tagId, tagContent}]}; customerLables {lableContent, lableColor, check};
// clientReviews {id, userId, customerId, customerName, title, contactDate, contactType, salesStage,
// contactDurationTime, contactEvaluation, nextContactDate, remarks}.
class CustomersApi {
    static void register(Router r, Store s) {
        // 我的/全部客户, 我的/全部线索: isAll "1" the agent's own, otherwise every one (ponds included)
        r.register("POST", "/customer/customer/selectAppCustomerOwn", q -> list(s, q, 0, false));
        r.register("POST", "/customer/customer/selectOwnClue", q -> list(s, q, 2, false));
        // 客户池, 线索池
        r.register("POST", "/customer/customer/selectPublicCustomers", q -> list(s, q, 0, true));
        r.register("POST", "/customer/customer/selectCluePublicList", q -> list(s, q, 2, true));
        r.register("POST", "/customer/customer/updateFollowUpType", q -> {
            customer(s, q.str("customerId")).put("isFollowUp", 1);
            return null;
        });
        r.register("POST", "/customer/customer/selectCustomerByCustomerId", q -> {
            JSONObject c = (JSONObject) customer(s, q.str("customerId")).clone();
            c.put("saveCustomerTime", c.getString("createTime"));
            if (c.get("starId") == null) c.put("starId", 0);
            if (c.get("tagList") == null) c.put("tagList", new JSONArray());
            JSONObject v = c.getString("visitorId") == null ? null : s.find("visitors", "visitorId", c.getString("visitorId"));
            c.put("wordSearch", v == null ? "" : v.getString("wordSearch"));
            return c;
        });
        // convert between customer and clue, release into a pond (isPublic 1), claim (no userId) or assign (userId)
        r.register("POST", "/customer/customer/saveCustomerType", q -> {
            if (q.str("customerId") == null && q.str("visitorId") != null) return ChatApi.saveVisitorAsCustomer(s, q); // the chat's 保存
            JSONObject c = customer(s, q.str("customerId"));
            int pub = q.integer("isPublic", 0);
            Integer owner = c.getInteger("userId");
            Integer to = null;
            if (pub != 1) {
                if (q.body.get("userId") != null) {
                    to = q.integer("userId", 0);
                    if (s.agent(to) == null || s.agent(to).getIntValue("state") != 0) throw new ApiError("客服不存在");
                } else {
                    to = q.userId();
                    if (owner != null && owner != q.userId() && c.getIntValue("isPublic") != 1)
                        throw new ApiError("该客户已在其他客服列表下", Store.obj("code", "2"));
                }
            }
            c.put("customerType", q.integer("customerType", c.getIntValue("customerType")));
            c.put("isPublic", pub);
            c.put("userId", to);
            if (q.body.get("customerSource") != null) c.put("customerSource", q.integer("customerSource", 0));
            s.table("logs").add(Store.obj("userId", q.userId(), "content", q.str("content"), "module", "客户", "time", Store.now()));
            return null;
        });
        r.register("POST", "/customer/customer/deleteCustomer", q -> {
            JSONObject c = customer(s, q.str("customerId"));
            if (c.get("userId") != null && c.getIntValue("userId") != q.userId()) throw new ApiError("只能删除自己的客户");
            s.table("customers").remove(c);
            return null;
        });

        // tags: the tag tree to filter by and the tag tree to put on a customer (both answer {value, label, children})
        r.register("POST", "/customer/customerLableNew/selectCustomerLable", q -> tagTree(s));
        r.register("POST", "/customer/customerLableNew/useLableListApp", q -> tagTree(s));

        // return visits
        r.register("POST", "/customer/clientReview/selectClientReviewList", q -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : s.table("clientReviews")) list.add((JSONObject) o);
            list.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.get("contactDate"))).reversed());
            return Store.page(list, q.integer("currentPageNum", 1), q.integer("perPageSize", 25));
        });
        r.register("POST", "/customer/clientReview/selectClientReviewById", q -> review(s, q.str("id")));
        r.register("POST", "/customer/clientReview/deleteClientReview", q -> {
            s.table("clientReviews").remove(review(s, q.str("id")));
            return Router.ok("删除成功", null);
        });

        // the agents a customer or clue can be assigned to
        r.register("POST", "/user/manage/selectUserListToWorkOrder", q -> {
            String name = q.str("userName", "");
            JSONArray out = new JSONArray();
            for (Object o : s.table("agents")) {
                JSONObject a = (JSONObject) o;
                if (a.getIntValue("state") != 0 || !a.getString("userName").contains(name)) continue;
                out.add(Store.obj("userId", a.getInteger("userId"), "userName", a.getString("userName"), "account", a.getString("account"),
                        "roleName", a.getString("roleName"), "imagePath", a.getString("image")));
            }
            return out;
        });
    }

    /** A filtered, newest-first, paged list of customers (type 0) or clues (type 2), as list rows. */
    private static JSONArray list(Store s, Req q, int type, boolean pond) {
        String key = q.str("keyWord", "");
        boolean mine = "1".equals(q.str("isAll"));
        int tag = q.integer("tagId", -1);
        String star = q.str("starId", ""), source = q.str("customerSource", ""), time = q.str("timeType", "");
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.table("customers")) {
            JSONObject c = (JSONObject) o;
            boolean inPond = c.getIntValue("isPublic") == 1 || c.get("userId") == null;
            if (c.getIntValue("customerType") != type || (pond && !inPond)) continue;
            if (mine && (inPond || c.getIntValue("userId") != q.userId())) continue;
            if (!key.isEmpty() && !(String.valueOf(c.get("customerName")).contains(key) || String.valueOf(c.get("phone")).contains(key)
                    || String.valueOf(c.get("contacts")).contains(key))) continue;
            if (!star.isEmpty() && !star.equals(String.valueOf(c.get("starId")))) continue;
            if (!source.isEmpty() && !source.equals(String.valueOf(c.get("customerSource")))) continue;
            if (!time.isEmpty() && !inTime(c.getString("createTime"), time)) continue;
            if (tag != -1 && !hasTag(c, tag)) continue;
            out.add(c);
        }
        out.sort(Comparator.comparing((JSONObject c) -> String.valueOf(c.get("createTime"))).thenComparing(c -> c.getIntValue("customerId")).reversed());
        JSONArray rows = new JSONArray();
        for (Object o : Store.page(out, q.integer("currentPageNum", 1), q.integer("perPageSize", 25))) {
            JSONObject c = (JSONObject) o;
            String vid = c.getString("visitorId");
            rows.add(Store.obj("customerId", c.getInteger("customerId"), "visitorId", vid,
                    "userId", c.get("userId") == null || c.getIntValue("isPublic") == 1 ? "" : c.getString("userId"),
                    "customerName", c.getString("customerName"), "phone", c.getString("phone"),
                    "saveCustomerTime", c.getString("createTime"), "isFollowUp", c.getIntValue("isFollowUp"),
                    "isLeavemsg", vid != null && !s.where("leaveMsgs", "visitorId", vid).isEmpty() ? 1 : 0,
                    "isVip", c.getString("isVip") == null ? "0" : c.getString("isVip")));
        }
        return rows;
    }

    /** timeType 1 today, 2 yesterday, 3 the last 7 days, 4 the last 30 days. */
    private static boolean inTime(String createTime, String timeType) {
        if (createTime == null) return false;
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String today = f.format(day.getTime());
        switch (timeType) {
            case "1":
                return createTime.compareTo(today) >= 0;
            case "2":
                day.add(Calendar.DAY_OF_MONTH, -1);
                return createTime.compareTo(f.format(day.getTime())) >= 0 && createTime.compareTo(today) < 0;
            case "3":
                day.add(Calendar.DAY_OF_MONTH, -6);
                return createTime.compareTo(f.format(day.getTime())) >= 0;
            case "4":
                day.add(Calendar.DAY_OF_MONTH, -29);
                return createTime.compareTo(f.format(day.getTime())) >= 0;
            default:
                return true;
        }
    }

    private static boolean hasTag(JSONObject c, int tagId) {
        JSONArray tags = c.getJSONArray("tagList");
        if (tags != null) for (Object t : tags) if (((JSONObject) t).getIntValue("tagId") == tagId) return true;
        return false;
    }

    private static JSONArray tagTree(Store s) {
        JSONArray out = new JSONArray();
        for (Object o : s.table("tagGroups")) {
            JSONObject g = (JSONObject) o;
            JSONArray children = new JSONArray();
            for (Object t : g.getJSONArray("tags"))
                children.add(Store.obj("value", ((JSONObject) t).getInteger("tagId"), "label", ((JSONObject) t).getString("tagContent")));
            out.add(Store.obj("value", g.getInteger("tagGroupId"), "label", g.getString("groupName"), "children", children));
        }
        return out;
    }

    static JSONObject customer(Store s, String id) {
        JSONObject c = id == null ? null : s.find("customers", "customerId", id);
        if (c == null) throw new ApiError("客户不存在");
        return c;
    }

    private static JSONObject review(Store s, String id) {
        JSONObject c = id == null ? null : s.find("clientReviews", "id", id);
        if (c == null) throw new ApiError("回访记录不存在");
        return c;
    }
}
