/*
 * Builds an ext object with an entrance string and a mainSuit string from a StupidCutdown's page
 * source and keyword, and stores it under "ext" in the given JSON object, replacing any earlier
 * ext there.
 */
package com.pingan.papd.search.dataanalysis;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 为 JSON 参数补充搜索来源的 ext 数据
 */

public class NbSearchData {

    public static void putExt(JSONObject paramMap, String contact, StupidCutdown stupidCutdown, String serviceType, String flow) {
        // "NoPageSource" is used for either value when the cutdown is null or its field is empty.
        String entranceCode = "NoPageSource";
        String search = "NoPageSource";
        if (stupidCutdown != null) {
            if (!TextUtils.isEmpty(stupidCutdown.pageSource)) {
                entranceCode = stupidCutdown.pageSource;
            }
            if (!TextUtils.isEmpty(stupidCutdown.searchKeyword)) {
                search = stupidCutdown.searchKeyword;
            }
        }

        // A non-empty flow replaces the keyword as the search text.
        search = TextUtils.isEmpty(flow) == true ? search : flow;

        try {
            // The text is URL-encoded as UTF-8, so "a b" becomes "a+b".
            search = URLEncoder.encode(search, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // For example, page source "home" and contact "ai" give "SEARCH@home##ai"; a null contact
        // is appended as "null".
        String entrance = new StringBuilder().append("SEARCH@").append(entranceCode).append("##").append(contact).toString();
        JSONObject extInfo = new JSONObject();
        try {
            extInfo.put("entrance", entrance);
            extInfo.put("mainSuit", serviceType + search);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            paramMap.put("ext", extInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putExtDefault(JSONObject paramMap, String contact, StupidCutdown stupidCutdown, String serviceType) {
        // A null flow leaves the cutdown keyword, or "NoPageSource", as the search text.
        putExt(paramMap, contact, stupidCutdown, serviceType, null);
    }
}
