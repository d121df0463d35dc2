/*
 * Wraps fastjson to read single values out of a JSON object text and to map text to beans and
 * lists. It also builds org.json request bodies. Every read method reparses the text through
 * object(), which never throws, and falls back to its default. postJson walks a map recursively
 * through wrap.
 */
package com.obveria.flamingocustomer.utils;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON 工具（fastjson）。读取方法不抛异常：输入为空、不是 JSON 或没有该键时，
 * getStr 返回 null，数值返回 0，布尔返回 false。
 */
public class FastJsonUtils {

    /**
     * Returns null for null, blank or unparsable text, and for JSON that is not an object, such as
     * [1,2], so every reader treats all of these as having no keys.
     */
    private static com.alibaba.fastjson.JSONObject object(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            Object o = JSON.parse(json);
            return o instanceof com.alibaba.fastjson.JSONObject ? (com.alibaba.fastjson.JSONObject) o : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 取 json 中 key 的值的文本：字符串原样，数字和布尔转成文本，对象和数组是它们的 JSON 文本。
     */
    public static String getStr(String json, String key) {
        com.alibaba.fastjson.JSONObject object = object(json);
        if (object == null) {
            return null;
        }
        Object value = object.get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof String) {
            return (String) value;
        }
        // For example, in {"a":{"b":1},"n":5} key a gives {"b":1} and key n gives 5.
        if (value instanceof Map || value instanceof List) {
            return JSON.toJSONString(value);
        }
        return String.valueOf(value);
    }

    public static int getJsonInt(String json, String key) {
        com.alibaba.fastjson.JSONObject object = object(json);
        try {
            // getIntValue converts strings and decimals; a value it cannot convert, such as "abc",
            // throws and gives 0.
            return object == null || object.get(key) == null ? 0 : object.getIntValue(key);
        } catch (Exception e) {
            return 0;
        }
    }

    public static double getJsonDouble(String json, String key) {
        com.alibaba.fastjson.JSONObject object = object(json);
        try {
            return object == null || object.get(key) == null ? 0 : object.getDoubleValue(key);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean getJsonResult(String json, String key) {
        com.alibaba.fastjson.JSONObject object = object(json);
        try {
            // A missing key reads as false; a value that cannot be read as a boolean throws and
            // also gives false.
            return object != null && object.getBooleanValue(key);
        } catch (Exception e) {
            return false;
        }
    }

    /** 布尔结果（如接口 data 的 "true"/"false"）。 */
    public static boolean getResult(String json) {
        // Any case of true with spaces around it, such as " TRUE ", gives true; everything else,
        // including null, gives false.
        return json != null && Boolean.parseBoolean(json.trim());
    }

    public static boolean isJson(String json) {
        if (json == null || json.trim().isEmpty()) {
            return false;
        }
        try {
            // Unlike object(), this accepts any JSON value, so an array or a bare number returns
            // true.
            JSON.parse(json);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            // Null on any failure, so callers must check before use.
            return null;
        }
    }

    public static <T> List<T> getObjectsList(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 一层的键值表，值都转成文本。 */
    public static Map<String, String> getJsonMap(String json) {
        Map<String, String> map = new HashMap<>();
        com.alibaba.fastjson.JSONObject object = object(json);
        if (object != null) {
            for (String key : object.keySet()) {
                // Each key reparses the whole text through getStr, so nested values come out as
                // JSON text and null values map to null.
                map.put(key, getStr(json, key));
            }
        }
        return map;
    }

    public static Object toJSON(Object object) {
        return JSON.toJSON(object);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * 把请求参数表变成请求体；嵌套的表、JSONObject 和列表保持为 JSON 对象和数组。
     */
    public static JSONObject postJson(Map<?, ?> map) {
        // An org.json object, unlike the fastjson types above; a null map gives an empty body.
        JSONObject result = new JSONObject();
        if (map == null) {
            return result;
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            try {
                // Keys become text through String.valueOf. An entry that put rejects, such as a
                // NaN double, is printed and left out, while the other entries still go in.
                result.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static Object wrap(Object value) throws JSONException {
        if (value == null) {
            // JSONObject.NULL keeps the key with an explicit null instead of dropping it.
            return JSONObject.NULL;
        }
        // Values that org.json already accepts pass through untouched; this check comes first so a
        // built object is not converted again.
        if (value instanceof JSONObject || value instanceof org.json.JSONArray
                || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Map) {
            return postJson((Map<?, ?>) value);
        }
        if (value instanceof Collection) {
            org.json.JSONArray array = new org.json.JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(wrap(item));
            }
            return array;
        }
        // Covers primitive arrays through reflection, so int[]{1,2} becomes [1,2].
        if (value.getClass().isArray()) {
            org.json.JSONArray array = new org.json.JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(wrap(Array.get(value, i)));
            }
            return array;
        }
        // Other objects, such as beans, go through fastjson. A result that is a map or a
        // collection is wrapped again so it ends as org.json, and anything else becomes its
        // toString text.
        Object json = JSON.toJSON(value);
        if (json instanceof Map || json instanceof Collection) {
            return wrap(json);
        }
        return String.valueOf(value);
    }
}
