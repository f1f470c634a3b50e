package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A showcase of a booth: one entry (title, image, jump target) of the home page modules.
 */
public class RCShowcase implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public String title;
    public String status;
    public String summary;
    public String bizCode;
    public String boothContent;
    public String operation;
    public String operationContent;
    public String showType;
    public String imgUrl;
    public int serialNo;
    public List<RCExtendFieldInfo> extendFieldInfos;

    /** Null for a null or empty string. */
    public static RCShowcase deserialize(String value) throws JSONException {
        return (value == null || value.isEmpty()) ? null : deserialize(new JSONObject(value));
    }

    /** Null for null or an empty object. */
    public static RCShowcase deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        RCShowcase obj = new RCShowcase();
        obj.id = json.optLong("id");
        if (!json.isNull("title")) {
            obj.title = json.optString("title", null);
        }
        if (!json.isNull("status")) {
            obj.status = json.optString("status", null);
        }
        if (!json.isNull("summary")) {
            obj.summary = json.optString("summary", null);
        }
        if (!json.isNull("bizCode")) {
            obj.bizCode = json.optString("bizCode", null);
        }
        if (!json.isNull("boothContent")) {
            obj.boothContent = json.optString("boothContent", null);
        }
        if (!json.isNull("operation")) {
            obj.operation = json.optString("operation", null);
        }
        if (!json.isNull("operationContent")) {
            obj.operationContent = json.optString("operationContent", null);
        }
        if (!json.isNull("showType")) {
            obj.showType = json.optString("showType", null);
        }
        if (!json.isNull("imgUrl")) {
            obj.imgUrl = json.optString("imgUrl", null);
        }
        obj.serialNo = json.optInt("serialNo");
        JSONArray extendFieldInfosArray = json.optJSONArray("extendFieldInfos");
        if (extendFieldInfosArray != null) {
            JSONArray array = extendFieldInfosArray;
            obj.extendFieldInfos = new ArrayList<RCExtendFieldInfo>(array.length());
            for (int i = 0; i < array.length(); i++) {
                obj.extendFieldInfos.add(RCExtendFieldInfo.deserialize(array.optJSONObject(i)));
            }
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        if (title != null) {
            json.put("title", title);
        }
        if (status != null) {
            json.put("status", status);
        }
        if (summary != null) {
            json.put("summary", summary);
        }
        if (bizCode != null) {
            json.put("bizCode", bizCode);
        }
        if (boothContent != null) {
            json.put("boothContent", boothContent);
        }
        if (operation != null) {
            json.put("operation", operation);
        }
        if (operationContent != null) {
            json.put("operationContent", operationContent);
        }
        if (showType != null) {
            json.put("showType", showType);
        }
        if (imgUrl != null) {
            json.put("imgUrl", imgUrl);
        }
        json.put("serialNo", serialNo);
        if (extendFieldInfos != null) {
            JSONArray array = new JSONArray();
            for (RCExtendFieldInfo item : extendFieldInfos) {
                if (item != null) {
                    array.put(item.serialize());
                }
            }
            json.put("extendFieldInfos", array);
        }
        return json;
    }
}
