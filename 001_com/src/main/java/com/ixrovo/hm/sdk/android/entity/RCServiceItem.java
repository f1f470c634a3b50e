/*
 * Holds one purchased-service entry and converts it to and from a JSON object. Five text fields
 * are copied only when present and non-null. targetId, sort and isAvailable fall back to 0, 0 and
 * false when missing. serialize mirrors this: it leaves out null text fields but always writes the
 * three scalar keys.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RCServiceItem
implements Serializable {
    private static final long serialVersionUID = 5352867433263717694L;
    public String title;
    public String subTitle;
    public String icon;
    public String serviceItemType;
    public String url;
    public long targetId;
    public int sort;
    public boolean isAvailable;

    /**
     * Empty or null text returns null, matching the guard in the JSONObject overload.
     */
    public static RCServiceItem deserialize(String string) throws JSONException {
        if (string == null || string.isEmpty()) return null;
        JSONObject json = new JSONObject(string);
        return RCServiceItem.deserialize(json);
    }

    public static RCServiceItem deserialize(JSONObject json) throws JSONException {
        RCServiceItem item = null;
        // Rejected objects give null, not a blank item. This includes those where length() is zero or
        // less.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) return item;
        item = new RCServiceItem();
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves title null. A non-string value such as a number is coerced to text by optString.
        // The same pattern applies to the other text fields below.
        if (!json.isNull("title")) {
            item.title = json.optString("title", null);
        }
        if (!json.isNull("subTitle")) {
            item.subTitle = json.optString("subTitle", null);
        }
        if (!json.isNull("icon")) {
            item.icon = json.optString("icon", null);
        }
        if (!json.isNull("serviceItemType")) {
            item.serviceItemType = json.optString("serviceItemType", null);
        }
        if (!json.isNull("url")) {
            item.url = json.optString("url", null);
        }
        item.targetId = json.optLong("targetId");
        item.sort = json.optInt("sort");
        // optBoolean returns false when the key is missing or cannot be read as a boolean.
        item.isAvailable = json.optBoolean("isAvailable");
        return item;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.title != null) {
            json.put("title", (Object)this.title);
        }
        if (this.subTitle != null) {
            json.put("subTitle", (Object)this.subTitle);
        }
        if (this.icon != null) {
            json.put("icon", (Object)this.icon);
        }
        if (this.serviceItemType != null) {
            json.put("serviceItemType", (Object)this.serviceItemType);
        }
        if (this.url != null) {
            json.put("url", (Object)this.url);
        }
        // These three keys are always written, so serialize never returns an empty object. Its
        // output always passes the length() check in deserialize and reads back as a non-null
        // item. Example: an item with only sort = 3 serializes to
        // {"targetId":0,"sort":3,"isAvailable":false}.
        json.put("targetId", this.targetId);
        json.put("sort", this.sort);
        json.put("isAvailable", this.isAvailable);
        return json;
    }
}
