// Stand-in for the company's backend (not the real one): login, session, account, rights, captcha, codes and uploads.
package stub.backend;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.UUID;

import javax.imageio.ImageIO;

class ShellApi {
    private static final SecureRandom RND = new SecureRandom();

    static void register(Router r, Store s) {
        r.open("/user/api/loginPcAndPhone", "/user/api/loginAfterAuthentication", "/user/api/authentication",
                "/company/companyReg/getCaptureRand", "/company/companyReg/getCapture", "/company/shortMessage/sendMessage",
                "/user/api/sendEmail", "/company/companyReg/registerNewType", "/user/api/phoneForgetPassword",
                "/company/certification/selectCompanyNameByRand", "/upload/*", "/seed/*");

        r.register("POST", "/user/api/loginPcAndPhone", q -> {
            JSONObject a = account(s, q.str("loginname"));
            if (a == null || !a.getString("password").equals(q.str("password"))) throw new ApiError("账号或密码错误");
            if (a.getIntValue("state") == 5) throw new ApiError("账号已被禁用，请联系管理员", "5");
            if (a.getIntValue("state") == 4) throw new ApiError("该账号需要进行企业认证", "4");
            return Router.ok("登录成功", session(s, a));
        });
        r.register("POST", "/user/api/authentication", q -> {
            JSONObject a = account(s, q.str("loginname"));
            if (a == null || !a.getString("companyRand").equals(q.str("rand"))) throw new ApiError("企业ID与账号不匹配");
            checkCode(s, q.str("loginname"), q.str("verificationCode"));
            if (!a.getString("password").equals(q.str("password"))) throw new ApiError("密码错误");
            a.put("state", 0);
            return Router.ok("认证成功", null);
        });
        r.register("POST", "/user/api/loginAfterAuthentication", q -> {
            JSONObject a = account(s, q.str("loginname"));
            if (a == null || !a.getString("companyRand").equals(q.str("rand"))) throw new ApiError("企业ID与账号不匹配");
            if (a.getIntValue("state") == 4) throw new ApiError("该账号需要进行企业认证", "4");
            if (a.getIntValue("state") == 5) throw new ApiError("账号已被禁用，请联系管理员", "5");
            return Router.ok("登录成功", session(s, a));
        });
        r.register("DELETE", "/authority/auth/authentication", q -> {
            s.tokens.remove(q.token);
            q.agent.put("ctype", "2");
            return Router.ok("退出成功", null);
        });

        // edition and expiry: the trial edition (1), expired (1), always
        r.register("GET", "/company/companyMessage/getVertion", q -> 1);
        r.register("GET", "/user/manage/isProbationPeriod", q -> 1);
        r.register("POST", "/authority/versionAuthority/queryMenuAuth", q -> rights(s, q.agent, "menuRights"));
        r.register("POST", "/authority/versionAuthority/querySectionAuth", q -> {
            JSONObject m = rights(s, q.agent, "sectionRights").getJSONObject(q.str("menuId", ""));
            return m == null ? new JSONObject() : m;
        });
        r.register("POST", "/customer/customerGroup/selectMyAuth", q -> Store.obj("poolSwitch", company(s, q.agent).getBooleanValue("poolSwitch")));
        r.register("POST", "/user/api/queryVersions", q -> {
            JSONObject newest = null;
            for (JSONObject v : s.where("versions", "type", q.str("type", "2")))
                if (newer(v.getString("versionsName"), newest == null ? q.str("versionsName", "0") : newest.getString("versionsName"))) newest = v;
            return newest == null ? new JSONObject() : Store.obj("versionsName", newest.getString("versionsName"),
                    "isforce", newest.getString("isforce"), "versionsUrl", newest.getString("versionsUrl"));
        });

        r.register("POST", "/user/manage/selectInfo", q -> {
            JSONObject a = sameCompany(s, q.agent, q.integer("userId", q.userId()));
            return Store.obj("imagePath", a.getString("image"), "account", a.getString("account"), "userName", a.getString("userName"),
                    "roleName", a.getString("roleName"), "companyName", company(s, a).getString("name"), "userId", a.getIntValue("userId"));
        });
        r.register("POST", "/user/remind/selectRemind", q -> {
            JSONObject a = sameCompany(s, q.agent, q.integer("userId", q.userId()));
            JSONObject m = a.getJSONObject("remind");
            if (m == null) a.put("remind", m = Store.obj("conversationFree", 1, "messageFree", 1, "vibration", 1, "phoneVoice", 1));
            JSONObject o = new JSONObject(true);
            o.putAll(m);
            o.put("userId", a.getIntValue("userId"));
            return o;
        });
        r.register("POST", "/user/remind/updateRemind", q -> {
            JSONObject a = sameCompany(s, q.agent, q.integer("userId", q.userId()));
            JSONObject m = a.getJSONObject("remind");
            if (m == null) a.put("remind", m = Store.obj("phoneVoice", 1));
            for (String k : new String[]{"conversationFree", "messageFree", "vibration"}) m.put(k, q.integer(k, m.getIntValue(k)));
            return Router.ok("修改成功", null);
        });
        r.register("POST", "/user/setting/appUpdateStaff", q -> {
            JSONObject a = sameCompany(s, q.agent, q.integer("userId", q.userId()));
            String name = q.str("userName", "").trim();
            if (name.isEmpty() || name.length() > 30) throw new ApiError("名称不能为空且不超过30个字");
            a.put("userName", name);
            return Router.ok("修改成功", null);
        });
        r.register("POST", "/user/setting/personalImage", q -> {
            q.agent.put("image", q.str("imagePath"));
            return Router.ok("头像修改成功", null);
        });
        r.register("*", "/company/style/queryAppStyleCode", q -> {
            JSONObject c = company(s, q.agent);
            return Store.obj("rand", c.getString("rand"), "styleId", c.getString("styleId"));
        });
        r.register("POST", "/company/operationLog/saveLog", q -> {
            s.table("logs").add(Store.obj("userId", q.userId(), "content", q.str("content"), "module", q.str("module"), "time", Store.now()));
            return null;
        });

        // captcha and codes
        r.register("GET", "/company/companyReg/getCaptureRand", q -> {
            String rand = UUID.randomUUID().toString().replace("-", ""), code = "";
            for (int i = 0; i < 4; i++) code += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RND.nextInt(32));
            s.captchas.put(rand, code);
            Store.log("captcha " + rand + " = " + code);
            return rand;
        });
        r.register("GET", "/company/companyReg/getCapture", q -> {
            String code = s.captchas.get(q.str("captureRand", ""));
            if (code == null) throw new ApiError("验证码已失效");
            BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xEEF3FA));
            g.fillRect(0, 0, 120, 44);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
            for (int i = 0; i < code.length(); i++) {
                g.setColor(new Color(RND.nextInt(120), RND.nextInt(120), 80 + RND.nextInt(120)));
                g.drawString(code.substring(i, i + 1), 10 + i * 27, 32 + RND.nextInt(6) - 3);
            }
            for (int i = 0; i < 4; i++) g.drawLine(RND.nextInt(120), RND.nextInt(44), RND.nextInt(120), RND.nextInt(44));
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Router.Raw("image/png", out.toByteArray());
        });
        r.register("POST", "/company/shortMessage/sendMessage", q -> sendCode(s, q, q.str("phoneNo")));
        r.register("POST", "/user/api/sendEmail", q -> sendCode(s, q, q.str("email")));
        r.register("POST", "/company/companyReg/registerNewType", q -> {
            String phone = q.str("phoneno", ""), name = q.str("certificationName", "").trim(), pwd = q.str("password", "");
            if (name.isEmpty() || pwd.isEmpty()) throw new ApiError("请填写完整信息");
            checkCode(s, phone, q.str("verificationCode"));
            if (account(s, phone) != null) throw new ApiError("该手机号已注册");
            String rand = String.valueOf(10000000 + RND.nextInt(90000000));
            JSONObject c = (JSONObject) s.table("company").getJSONObject(0).clone();
            c.put("name", name);
            c.put("rand", rand);
            s.table("company").add(c);
            s.table("agents").add(Store.obj("userId", s.nextId("agents", "userId"), "loginName", phone, "email", "", "password", pwd,
                    "userName", phone, "image", "", "roleName", "管理员", "account", phone, "phone", phone, "companyRand", rand,
                    "state", 0, "ctype", "1"));
            return Router.ok("注册成功", null);
        });
        r.register("POST", "/user/api/phoneForgetPassword", q -> {
            JSONObject a = account(s, q.str("loginname"));
            if (a == null) throw new ApiError("账号不存在");
            checkCode(s, q.str("loginname"), q.str("verificationCode"));
            if (q.str("password", "").isEmpty()) throw new ApiError("密码不能为空");
            a.put("password", q.str("password"));
            return Router.ok("密码修改成功", null);
        });
        r.register("POST", "/company/certification/selectCompanyNameByRand", q -> {
            JSONObject c = s.find("company", "rand", q.str("rand"));
            if (c == null) throw new ApiError("企业ID不存在");
            return Router.ok("查询成功", c.getString("name"));
        });

        // uploads: stored in memory, served back at data.url
        for (String p : new String[]{"fileUpload", "imageUpload", "voiceUpload", "canDelImageUpload"})
            r.register("POST", "/company/company/" + p, q -> {
                Req.Part f = q.files.get("file");
                if (f == null || f.data.length == 0) throw new ApiError("请选择文件");
                if (p.contains("mage") && !f.type.startsWith("image/") && !f.filename.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)"))
                    throw new ApiError("请上传图片");
                String id = UUID.randomUUID().toString().replace("-", "");
                s.uploads.put(id, f);
                String url = s.base + "/upload/" + id + "/" + URLEncoder.encode(f.filename, StandardCharsets.UTF_8).replace("+", "%20");
                return Router.ok("上传成功", Store.obj("url", url, "fileName", f.filename, "fileSize", f.data.length));
            });
        r.register("GET", "/seed/*", q -> {
            try (java.io.InputStream in = ShellApi.class.getResourceAsStream("files/" + q.path.substring(6))) {
                if (in == null) throw new ApiError("文件不存在");
                String n = q.path.toLowerCase();
                return new Router.Raw(n.endsWith(".png") ? "image/png" : n.endsWith(".txt") ? "text/plain;charset=utf-8" : "application/octet-stream", in.readAllBytes());
            }
        });
        r.register("GET", "/upload/*", q -> {
            String[] parts = q.path.split("/");
            Req.Part f = parts.length > 2 ? s.uploads.get(parts[2]) : null;
            if (f == null) throw new ApiError("文件不存在");
            return new Router.Raw(f.type, f.data);
        });
    }

    /** The agent whose login name, phone or e-mail this is. */
    static JSONObject account(Store s, String name) {
        if (name == null || name.trim().isEmpty()) return null;
        for (String f : new String[]{"loginName", "phone", "email"}) {
            JSONObject a = s.find("agents", f, name.trim());
            if (a != null) return a;
        }
        return null;
    }

    private static JSONObject session(Store s, JSONObject a) {
        a.put("ctype", "1");
        return Store.obj("data", s.newToken(a.getIntValue("userId")), "userId", a.getString("userId"), "userName", a.getString("userName"),
                "image", a.getString("image"));
    }

    static JSONObject company(Store s, JSONObject agent) { return s.company(agent); }

    private static JSONObject rights(Store s, JSONObject agent, String key) {
        JSONObject r = agent.getJSONObject(key);
        if (r == null) r = company(s, agent).getJSONObject(key);
        return r == null ? new JSONObject() : r;
    }

    private static JSONObject sameCompany(Store s, JSONObject me, int userId) {
        JSONObject a = s.agent(userId);
        if (a == null || !a.getString("companyRand").equals(me.getString("companyRand"))) throw new ApiError("员工不存在");
        return a;
    }

    private static Object sendCode(Store s, Req q, String to) {
        String want = s.captchas.remove(q.str("captureRand", ""));
        if (want == null || !want.equalsIgnoreCase(q.str("imageCode", "").trim())) throw new ApiError("图形验证码错误");
        if (to == null || to.trim().isEmpty()) throw new ApiError("请输入手机号或邮箱");
        String code = String.format("%06d", RND.nextInt(1000000));
        s.codes.put(to.trim(), code);
        Store.log("code for " + to.trim() + " (messageType " + q.str("messageType") + "): " + code);
        return Router.ok("发送成功", null);
    }

    private static void checkCode(Store s, String to, String code) {
        String want = to == null ? null : s.codes.get(to.trim());
        if (want == null || !want.equals(code == null ? null : code.trim())) throw new ApiError("验证码错误");
        s.codes.remove(to.trim());
    }

    /** Dotted version a newer than b. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0) - (i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (d != 0) return d > 0;
        }
        return false;
    }


    /** Same as Store.obj. */
    static JSONObject obj(Object... kv) { return Store.obj(kv); }
}
