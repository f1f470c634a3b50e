/*
 * Parses one host entry, made of a host name, a ttl and a list of IP strings, from a JSON object.
 * Any missing or mistyped key makes parse return null rather than a partial object. A null input
 * throws NullPointerException, because that exception is not caught.
 */
package com.ixrovo.webviewredirect.DNS;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostModel {
    public ArrayList<String> ips = null;
    public String host = null;
    public long ttl = 0;

    HostModel() {
    }

    public static HostModel parse(JSONObject jo) {
        HostModel obj = new HostModel();
        try {
            obj.host = jo.getString("host");
            obj.ttl = jo.getLong("ttl");

            JSONArray jsonArray = jo.getJSONArray("ips");
            // getJSONArray throws instead of returning null, so on success ips is always a list,
            // possibly an empty one.
            if (jsonArray != null) {
                obj.ips = new ArrayList<>();
                for (int j = 0, size = jsonArray.length(); j < size; ++j) {
                    String ip = jsonArray.getString(j);
                    obj.ips.add(ip);
                }
            }
            return obj;
        } catch (JSONException e) {
            return null;
        }
    }
}
