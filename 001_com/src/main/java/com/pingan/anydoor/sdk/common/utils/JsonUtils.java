/*
 * Converts JSON text into nested HashMap and ArrayList trees, turns such trees back into JSON
 * text, and pretty-prints JSON with tab indentation. fromJson(String) parses the text and then
 * recurses through the private JSONObject and JSONArray overloads. fromHashMap walks a tree the
 * other way through getJSONObject and getJSONArray. format(String) first runs fromJson and then
 * renders the map with the two private format overloads, so its output follows HashMap iteration
 * order rather than source order. No state is shared, and the public methods log failures and
 * return an empty map or empty string instead of throwing.
 */
package com.pingan.anydoor.sdk.common.utils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.pingan.anydoor.library.hflog.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class JsonUtils {
    private static final String TAG = "JsonUtils";

    /**
     * 将json字符串转换成hashmap
     *
     * @param data 要转换的json串
     * @return 返回HashMap<String, Object>
     */
    public static HashMap<String, Object> fromJson(String data) {
        // A null data throws NullPointerException at startsWith, and that exception is caught, so
        // null input and malformed input both give an empty map.
        try {
            // A top-level array cannot be parsed as a JSONObject, so it is wrapped under the key
            // "fakelist"; for example "[1,2]" becomes {"fakelist":[1,2]} and yields a map whose
            // fakelist entry is an ArrayList holding 1 and 2.
            if (data.startsWith("[") && data.endsWith("]")) {
                data = "{\"fakelist\":".concat(data).concat("}");
            }
            return fromJson(new JSONObject(data));
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return new HashMap<>();
    }

    /**
     * 解构json object转换成hashmap
     *
     * @return 返回HashMap<String, Object>
     */
    private static HashMap<String, Object> fromJson(JSONObject jsonObject)throws JSONException{
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.opt(key);
            // Keys whose value is JSON null are left out of the map entirely, so callers see no
            // entry rather than a null value.
            if (JSONObject.NULL.equals(value)) {
                value = null;
            }

            if (null != value) {
                if (value instanceof JSONObject) {
                    value = fromJson((JSONObject) value);
                } else if (value instanceof JSONArray) {
                    value = fromJson((JSONArray) value);
                }
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * json array 反映成 ArrayList
     */
    private static ArrayList<Object> fromJson(JSONArray jsonArray)throws JSONException {
        ArrayList<Object> list = new ArrayList<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            // Unlike in objects, a JSON null element is kept here as JSONObject.NULL, so every
            // list index matches its array position.
            Object value = jsonArray.opt(i);
            if (value instanceof JSONObject) {
                value = fromJson((JSONObject) value);
            } else if (value instanceof JSONArray) {
                value = fromJson((JSONArray) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * 从hashmap组装好json
     */
    public static String fromHashMap(HashMap<String, Object> map) {
        try {
            JSONObject json = getJSONObject(map);
            // getJSONObject always returns a JSONObject, so the second branch, the instrumentation
            // helper's toString, is the one taken.
            return  !(json instanceof JSONObject) ? json.toString() :JSONObjectInstrumentation.toString(json);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return "";
    }

    /**
     * Only HashMap and ArrayList values are converted recursively; any other value, including
     * other Map or List types, goes to JSONObject.put unchanged, and a null value makes put drop
     * the key.
     */
    private static JSONObject getJSONObject(HashMap<String, Object> map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> o : map.entrySet()) {
            Object value = o.getValue();
            if (value instanceof HashMap) {
                value = getJSONObject((HashMap<String, Object>) value);
            } else if (value instanceof ArrayList) {
                value = getJSONArray((ArrayList<Object>) value);
            }
            json.put(o.getKey(), value);
        }
        return json;
    }

    private static JSONArray getJSONArray(ArrayList<Object> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object o : list) {
            if (o instanceof HashMap) {
                o = getJSONObject((HashMap<String, Object>) o);
            } else if (o instanceof ArrayList) {
                o = getJSONArray((ArrayList<Object>) o);
            }
            array.put(o);
        }
        return array;
    }

    /**
     * This is an instance method, so it needs a JsonUtils object. Malformed input never reaches
     * the catch here, because fromJson(String) already returns an empty map, so the result is
     * "{\n\n}" rather than "".
     */
    public String format(String json) {
        try {
            return format("", fromJson(json));
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return "";
    }

    /**
     * 格式化hashmap
     *
     * @param indent 当前缩进
     * @param map    要格式化的内容
     */
    private String format(String indent, HashMap<String, Object> map) {
        // Each entry goes on its own line, prefixed by the caller's indent plus one tab, and the
        // closing brace returns to the caller's indent. For {"a":1} at top level the output is
        // "{\n\t\"a\":1\n}". Strings are quoted without escaping, and other values use their
        // toString.
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");
        indent += '\t';
        int i = 0;
        for (Map.Entry<String, Object> o : map.entrySet()) {
            // i counts the entries already written, so the separator comes before every entry
            // except the first.
            if (i > 0) {
                sb.append(",\n");
            }
            sb.append(indent).append('"').append(o.getKey()).append("\":");
            Object obj = o.getValue();
            if (obj instanceof HashMap) {
                sb.append(format(indent, (HashMap<String, Object>) obj));
            } else if (obj instanceof ArrayList) {
                sb.append(format(indent, (ArrayList<Object>) obj));
            } else if (obj instanceof String) {
                sb.append('"').append(obj).append('"');
            } else {
                sb.append(obj);
            }
            i++;
        }
        // substring(1) drops the tab added above so the brace lines up with its parent. An empty
        // map still emits the newline, giving "{\n\n}".
        sb.append('\n').append(indent.substring(1));
        sb.append('}');
        return sb.toString();
    }

    /**
     * 同格式化hashmap
     *
     * @param indent 当前缩进
     * @param list   要格式化的内容
     */
    private String format(String indent, ArrayList<Object> list) {
        // Works like the map version, except that each element starts directly with the indent, so
        // a nested container's opening bracket sits on the element's own line.
        StringBuilder sb = new StringBuilder();
        sb.append("[\n");
        indent += '\t';
        int i = 0;
        for (Object o : list) {
            if (i > 0) {
                sb.append(",\n");
            }
            sb.append(indent);
            if (o instanceof HashMap) {
                sb.append(format(indent, (HashMap<String, Object>) o));
            } else if (o instanceof ArrayList) {
                sb.append(format(indent, (ArrayList<Object>) o));
            } else if (o instanceof String) {
                sb.append('"').append(o).append('"');
            } else {
                // A JSONObject.NULL element kept by fromJson prints here as null.
                sb.append(o);
            }
            i++;
        }
        sb.append('\n').append(indent.substring(1));
        sb.append(']');
        return sb.toString();
    }

}
