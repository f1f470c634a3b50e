/*
 * Builds request descriptors as nested maps and reads values out of parsed fastjson responses for
 * the inquiry flow. Each request map holds a function ID, a method name from JKRequestMethod, a
 * security level and a params map. getData puts the two label requests into one list under the
 * group key. The parsing helpers read a "value" array or the "doctorProfiles" entry, catching
 * errors where noted and returning an empty or null result. The remaining helpers compose a
 * description sentence and event maps.
 */
package com.pingan.plugin.question_v3.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pingan.plugin.question_v3.network.JKRequestMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InquiryModel {

    /**
     * These key names are shared by every request map; they are static but not final, so
     * reassigning one changes the key used by all later requests.
     */
    public static String G_method = "method";
    public static String G_securityType = "securityType";
    public static String G_params = "params";
    public static String G_funcID = "funcID";
    public static String G_group = "__group";

    /**
     * Returns {__group: [doctorLabel request, hotwordLabel request]}, with funcIDs equal to the
     * method names; each call builds fresh maps.
     */
    public Map<String, Object> getData() {
        Map<String, Object> valueMap = new HashMap<String, Object>();
        List<Map> list = new ArrayList<Map>();
        list.add(getDoctorLabel("getDoctorLabel"));
        list.add(getHotwordLabel("getHotwordLabel"));
        valueMap.put(G_group, list);
        return valueMap;
    }

    /**
     * Differs from getHotwordLabel only in the category param; both use the fastInquiry domain and
     * the UserLogin security level (8192).
     */
    public Map<String, Object> getDoctorLabel(String callback) {
        HashMap<String, Object> valueMap = new HashMap<String, Object>();
        valueMap.put(G_funcID, callback);
        valueMap.put(G_method, JKRequestMethod.getLablesByDominAndCategory);
        valueMap.put(G_securityType, JKRequestMethod.SecurityType.UserLogin);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("category", "doctorLabel");
        params.put("domain", "fastInquiry");
        valueMap.put(G_params, params);
        return valueMap;
    }

    public Map<String, Object> getHotwordLabel(String callback) {
        HashMap<String, Object> valueMap = new HashMap<String, Object>();
        valueMap.put(G_funcID, callback);
        valueMap.put(G_method, JKRequestMethod.getLablesByDominAndCategory);
        valueMap.put(G_securityType, JKRequestMethod.SecurityType.UserLogin);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("category", "hotwordLabel");
        params.put("domain", "fastInquiry");
        valueMap.put(G_params, params);
        return valueMap;
    }


    /**
     * Always asks for page 1 with five doctors and no security level; paging values are sent as
     * strings.
     */
    public Map<String, Object> getDoctors(String tagId) {
        HashMap<String, Object> valueMap = new HashMap<String, Object>();
        valueMap.put(G_funcID, "getDoctors");
        valueMap.put(G_method, JKRequestMethod.getDoctorInfoByTagId);
        valueMap.put(G_securityType, JKRequestMethod.SecurityType.None);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tagId", tagId);
        params.put("pageIndex", "1");
        params.put("pageSize", "5");
        valueMap.put(G_params, params);
        return valueMap;
    }


    /**
     * Expects "value" to be a JSONArray of objects with a name field. A null array gives an empty
     * list, and any exception stops the loop, keeping the names collected so far.
     */
    public ArrayList<String> getHotWords(Map<String, Object> map) {
        ArrayList<String> words = new ArrayList<String>();
        try {
            JSONArray array = (JSONArray) map.get("value");
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    words.add(array.getJSONObject(i).getString("name"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return words;
    }

    public String getDoctorTag(JSONObject map) {
        try {
            JSONArray array = (JSONArray) map.get("value");
            // Only the first element's id is used; an empty or missing array, or any exception,
            // falls through to "".
            if (array != null && array.size() > 0) {
                return array.getJSONObject(0).getString("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null both when the key is absent and when it maps to null; a value that is not a
     * JSONArray throws ClassCastException, which nothing here catches.
     */
    public JSONArray getDoctorsInfo(Map<String, Object> map) {
        return map.get("doctorProfiles") != null ? (JSONArray) map.get("doctorProfiles") : null;
    }


    /**
     * Example: strs "A" and desp "B" give 您好，我想咨询的是：A。B。; an empty strs leaves only desp plus 。,
     * and both empty give "".
     */
    public String getDescription(String strs, String desp) {
        String description = "";
        if (!TextUtils.isEmpty(strs)) {
            description = "您好，我想咨询的是：" + strs + "。";
        }
        if (!TextUtils.isEmpty(desp)) {
            description = description + desp + "。";
        }
        return description;
    }


    /**
     * Single-entry event map; the three-argument overload adds the name and a nested map under
     * fixed keys.
     */
    public Map<Object, Object> getEventMap(String eventID) {
        Map<Object, Object> valueMap = new HashMap<Object, Object>();
        valueMap.put("eventID", eventID);
        return valueMap;
    }


    public Map<Object, Object> getEventMap(String eventID, String eventName, Map<String, Object> map) {
        Map<Object, Object> valueMap = new HashMap<Object, Object>();
        valueMap.put("eventID", eventID);
        valueMap.put("eventName", eventName);
        valueMap.put("map", map);
        return valueMap;
    }

}
