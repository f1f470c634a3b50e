/*
 * Parses one menu entry, an integer id and a title, from a JSON object; fromJson is the only code
 * that sets the private fields.
 */
package com.pingan.papd.ui.activities.web;

import org.json.JSONException;
import org.json.JSONObject;

public class CordovaMenuItem {
    private int menuId;
    private String menuTitle;

    public int getMenuId() {
        return menuId;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public static CordovaMenuItem fromJson(JSONObject jsonObj) throws JSONException {
        // Null, the JSON null sentinel or an object with no keys gives null instead of an item; a
        // missing key gives 0 or an empty string.
        if(null == jsonObj || jsonObj == JSONObject.NULL || jsonObj.length() <= 0) {
            return null;
        }
        CordovaMenuItem item = new CordovaMenuItem();
        item.menuId = jsonObj.optInt("menuId");
        item.menuTitle = jsonObj.optString("menuTitle");
        return item;
    }
}
