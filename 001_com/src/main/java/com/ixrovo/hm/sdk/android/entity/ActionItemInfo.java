/*
 * Holds one entry of an action item's detail list and converts it to and from org.json objects;
 * ActionItem builds and writes its itmeInfos through these methods. deserialize(String) parses
 * text and delegates to deserialize(JSONObject), and serialize produces the matching object.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动item
 */
public class ActionItemInfo implements Serializable {

    private static final long serialVersionUID = 8064212564552489002L;

    public long id;
    public String name;
    public String summary;
    public String photoUrl;
    public int actionSerialNo;
    public String linkUrl;

    public static ActionItemInfo deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }

        return ActionItemInfo.deserialize(new JSONObject(json));
    }

    public static ActionItemInfo deserialize(JSONObject json) throws JSONException {
        // Null, the JSON null sentinel or {} yields null. ActionItem avoids that case by skipping
        // empty entries before calling this method.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        ActionItemInfo obj = new ActionItemInfo();
        obj.id = json.optLong("id");

        if (!json.isNull("name")) {
            obj.name = json.optString("name", null);
        }

        if (!json.isNull("summary")) {
            obj.summary = json.optString("summary", null);
        }

        if (!json.isNull("photoUrl")) {
            obj.photoUrl = json.optString("photoUrl", null);
        }

        // A missing or non-numeric actionSerialNo gives 0.
        obj.actionSerialNo = json.optInt("actionSerialNo");

        if (!json.isNull("linkUrl")) {
            obj.linkUrl = json.optString("linkUrl", null);
        }

        return obj;
    }

    /**
     * id and actionSerialNo are always written; the string fields are written only when non-null.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("id", this.id);

        if (this.name != null) {
            json.put("name", this.name);
        }

        if (this.summary != null) {
            json.put("summary", this.summary);
        }

        if (this.photoUrl != null) {
            json.put("photoUrl", this.photoUrl);
        }

        json.put("actionSerialNo", this.actionSerialNo);

        if (this.linkUrl != null) {
            json.put("linkUrl", this.linkUrl);
        }

        return json;
    }
}
