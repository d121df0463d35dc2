// Stand-in for the company's backend (not the real one): one HTTP request as the handlers see it.
package stub.backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public String method, path, token, raw = "";
    public final Map<String, String> query = new HashMap<>();
    /** the JSON body (or the form fields), never null */
    public JSONObject body = new JSONObject();
    /** the logged-in agent (an "agents" row), null on open paths without a valid cs-ssid */
    public JSONObject agent;
    /** multipart file parts by field name */
    public final Map<String, Part> files = new HashMap<>();

    public static class Part {
        public String name, filename, type;
        public byte[] data;
    }

    /** body field, else query parameter, as text (null if absent) */
    public String str(String k) {
        Object v = body.get(k);
        if (v == null) v = query.get(k);
        return v == null ? null : String.valueOf(v);
    }

    public String str(String k, String def) {
        String v = str(k);
        return v == null ? def : v;
    }

    public int integer(String k, int def) {
        String v = str(k);
        try { return v == null || v.trim().isEmpty() ? def : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return def; }
    }

    /** Splits a multipart/form-data body: file parts go to files, plain fields to body. */
    void multipart(byte[] in, String type) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        String s = new String(in, StandardCharsets.ISO_8859_1);
        for (String chunk : s.split(java.util.regex.Pattern.quote(boundary))) {
            int h = chunk.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = new String(chunk.substring(0, h).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String content = chunk.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Part p = new Part();
            p.name = attr(head, "name");
            p.filename = attr(head, "filename");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            p.type = m.find() ? m.group(1) : "application/octet-stream";
            p.data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (p.filename != null) files.put(p.name, p);
            else if (p.name != null) body.put(p.name, new String(p.data, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** the logged-in agent's userId */
    public int userId() { return agent.getIntValue("userId"); }
}
