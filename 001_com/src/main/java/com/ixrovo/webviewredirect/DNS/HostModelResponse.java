/*
 * Parses an HTTP DNS response string into two timing longs and a list of HostModel entries. The
 * top-level keys are required: malformed JSON or a missing key returns null. An entry rejected by
 * HostModel.parse is dropped, so three entries with one lacking ttl give a list of two. An array
 * element that is not an object throws and fails the whole parse.
 */
package com.ixrovo.webviewredirect.DNS;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostModelResponse {
    public long start_from_now = 0;
    public long end_from_start = 0;
    public ArrayList<HostModel> data = null;

    /**
     * 解析响应json, 失败时返回null
     */
    public static HostModelResponse parse(String json) {
        HostModelResponse obj = new HostModelResponse();
        try {
            JSONObject jsonObject = new JSONObject(json);
            obj.start_from_now = jsonObject.getLong("start_from_now");
            obj.end_from_start = jsonObject.getLong("end_from_start");

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray != null) {
                obj.data = new ArrayList<>();
                for (int i = 0, size = jsonArray.length(); i < size; ++i) {
                    HostModel host = HostModel.parse(jsonArray.getJSONObject(i));
                    if (host != null) {
                        obj.data.add(host);
                    }
                }
            }

            return obj;
        } catch (JSONException e) {
            return null;
        }
    }
}
