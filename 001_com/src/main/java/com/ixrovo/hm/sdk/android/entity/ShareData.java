/*
 * Describes a share request: title, content, page, URL, an appended action, a source tag, a list
 * of ShareObject entries and an extra info block. deserialize copies string keys only when present
 * and non-null, builds shareList by passing each usable array element to ShareObject.deserialize,
 * and hands extInfo to Api_MERCENARY_ItemShareInfo. serialize reverses this, omitting each null
 * field so the JSON keeps only what was set.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareData implements Serializable {

    private static final long serialVersionUID = -1791159797567931772L;
    public String appTit = null;
    public String appContent = null;
    public String appPage = null;
    public String appUrl = null;
    public String appendAction = null;
    public List<ShareObject> shareList = null;
    public Api_MERCENARY_ItemShareInfo extInfo = null;
    public String source = null;

    public static ShareData deserialize(String jsonString) throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(jsonString));
    }

    /**
     * deserialize from json object
     *
     * @param jsonObject json object
     * @return entity
     * @throws JSONException exception
     */
    public static ShareData deserialize(JSONObject jsonObject) throws JSONException {
        // Null, JSON null and empty objects all yield null.
        if (jsonObject == null
                || jsonObject == JSONObject.NULL
                || jsonObject.length() <= 0) {
            return null;
        }

        ShareData shareData = new ShareData();
        // The same present-and-non-null check guards every string key; optString turns a
        // non-string value into its text, so 3 becomes "3".
        if (!jsonObject.isNull("appTit")) {
            shareData.appTit = jsonObject.optString("appTit", null);
        }
        if (!jsonObject.isNull("appContent")) {
            shareData.appContent = jsonObject.optString("appContent", null);
        }
        if (!jsonObject.isNull("appPage")) {
            shareData.appPage = jsonObject.optString("appPage", null);
        }
        if (!jsonObject.isNull("appUrl")) {
            shareData.appUrl = jsonObject.optString("appUrl", null);
        }
        if (!jsonObject.isNull("appendAction")) {
            shareData.appendAction = jsonObject.optString("appendAction", null);
        }
        {
            JSONArray jsonTmp = jsonObject.optJSONArray("shareList");

            // A missing or non-array shareList leaves the field null, while an empty array gives
            // an empty list.
            if (jsonTmp != null) {
                int len = jsonTmp.length();
                shareData.shareList = new ArrayList<>(len);
                for (int i = 0; i < len; ++i) {
                    JSONObject jsonArrayTmp = jsonTmp.optJSONObject(i);
                    // Elements that are not non-empty objects are dropped, so [{...},{},{...}]
                    // gives two entries.
                    if (jsonArrayTmp != null &&
                            jsonArrayTmp != JSONObject.NULL &&
                            jsonArrayTmp.length() > 0) {
                        shareData.shareList.add(ShareObject.deserialize(jsonArrayTmp));
                    }
                }
            }
        }
        // If extInfo is present but not an object, optJSONObject yields null and that null is what
        // the nested deserialize receives.
        if (!jsonObject.isNull("extInfo")) {
            shareData.extInfo = Api_MERCENARY_ItemShareInfo.deserialize(jsonObject.optJSONObject("extInfo"));
        }
        if (!jsonObject.isNull("source")) {
            shareData.source = jsonObject.optString("source", null);
        }
        return shareData;
    }

    /**
     * serialize data to json string
     *
     * @return json string
     * @throws JSONException json exception
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (appTit != null) {
            jsonObject.put("appTit", appTit);
        }
        if (appContent != null) {
            jsonObject.put("appContent", appContent);
        }
        if (appPage != null) {
            jsonObject.put("appPage", appPage);
        }
        if (appUrl != null) {
            jsonObject.put("appUrl", appUrl);
        }
        if (appendAction != null) {
            jsonObject.put("appendAction", appendAction);
        }
        if (source != null) {
            jsonObject.put("source", source);
        }
        // Null entries in the list are skipped on output, so the written array can be shorter than
        // shareList.
        if (shareList != null) {
            JSONArray jsonArray = new JSONArray();
            for (ShareObject shareObject : shareList) {
                if (shareObject != null) {
                    jsonArray.put(shareObject.serialize());
                }
            }
            // An empty list still writes "shareList": [], which parses back to an empty list
            // rather than null.
            jsonObject.put("shareList", jsonArray);
        }
        if (extInfo != null) {
            jsonObject.put("extInfo", extInfo.serialize());
        }

        return jsonObject;
    }

}
