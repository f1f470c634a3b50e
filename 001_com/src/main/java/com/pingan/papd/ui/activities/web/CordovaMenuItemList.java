/*
 * Builds a list of menu entries from JSON. fromJsonString parses the text and passes it to
 * fromJsonObject, which walks the menuItems array and hands each usable element to
 * CordovaMenuItem.fromJson.
 */
package com.pingan.papd.ui.activities.web;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CordovaMenuItemList {
    public List<CordovaMenuItem> menuItems;

    public static CordovaMenuItemList fromJsonString(String jsonStr) throws JSONException {
        // Null or empty text returns null without parsing; malformed text makes the JSONObject
        // constructor throw JSONException.
        if(null == jsonStr || jsonStr.isEmpty()) {
            return null;
        }
        JSONObject jsonObj = new JSONObject(jsonStr);
        return fromJsonObject(jsonObj);
    }

    public static CordovaMenuItemList fromJsonObject(JSONObject jsonObj) throws JSONException {
        if(null == jsonObj || jsonObj == JSONObject.NULL || jsonObj.length() <= 0) {
            return null;
        }
        CordovaMenuItemList list = new CordovaMenuItemList();
        JSONArray array = jsonObj.optJSONArray("menuItems");
        // Without a menuItems array the list object is still returned but its menuItems field
        // stays null, so callers must check both.
        if(null != array) {
            int length = array.length();
            list.menuItems = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                JSONObject jItemObj = array.optJSONObject(i);
                // Non-object and empty elements are skipped, so the list can be shorter than the
                // array; for example [{"menuId":1}, 5, {}] yields one item.
                if(null == jItemObj || jItemObj == JSONObject.NULL || jItemObj.length() <= 0) {
                    continue;
                }
                CordovaMenuItem item = CordovaMenuItem.fromJson(jItemObj);
                list.menuItems.add(item);
            }
        }
        return list;
    }
}
