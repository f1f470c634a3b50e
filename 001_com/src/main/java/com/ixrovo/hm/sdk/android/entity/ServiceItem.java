/*
 * Describes a sellable service with ids, a price, text fields and a list of picture URLs, and
 * converts it to and from a JSON object. Unlike the object lists in sibling entities, picUrls
 * keeps null entries in place, so positions line up with the source array. Reading and writing
 * both end with price and then detail, and each returns early when detail is null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceItem
implements Serializable {
    private static final long serialVersionUID = 3813055961218077302L;
    public long id;
    public long sellerId;
    public long price;
    public String title;
    public String detailUrl;
    public String detail;
    public List<String> picUrls;

    public static ServiceItem deserialize(String string) throws JSONException {
        if (string == null || string.isEmpty()) return null;
        JSONObject json = new JSONObject(string);
        return ServiceItem.deserialize(json);
    }

    public static ServiceItem deserialize(JSONObject json) throws JSONException {
        ServiceItem item = null;
        // Null is returned for null, for JSONObject.NULL, or when length() is zero or less.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) return item;
        item = new ServiceItem();
        item.id = json.optLong("id");
        item.sellerId = json.optLong("sellerId");
        if (!json.isNull("title")) {
            item.title = json.optString("title", null);
        }
        if (!json.isNull("detailUrl")) {
            item.detailUrl = json.optString("detailUrl", null);
        }
        JSONArray array = json.optJSONArray("picUrls");
        // A missing or non-array "picUrls" leaves picUrls null. Reading still continues to price
        // and detail, because this is an if-block rather than an early return.
        if (array != null) {
            int count = array.length();
            item.picUrls = new ArrayList<String>(count);
            for (int i = 0; i < count; ++i) {
                // Where array.isNull(i) is true, a null placeholder is stored so each picture keeps its
                // array index. The index i always equals the current list size, so add(i, null)
                // appends.
                if (array.isNull(i)) {
                    item.picUrls.add(i, null);
                    continue;
                }
                // Non-null elements are coerced to text. For example, ["a", null, 7] gives ["a",
                // null, "7"], with size 3.
                item.picUrls.add(array.optString(i, null));
            }
        }
        // optLong gives 0 when "price" is missing. It is read before detail so that the early
        // return below cannot skip it.
        item.price = json.optLong("price");
        // Returns with detail left null when json.isNull("detail") is true.
        if (json.isNull("detail")) return item;
        item.detail = json.optString("detail", null);
        return item;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // id and sellerId are always written, so the output is never empty.
        json.put("id", this.id);
        json.put("sellerId", this.sellerId);
        if (this.title != null) {
            json.put("title", (Object)this.title);
        }
        if (this.detailUrl != null) {
            json.put("detailUrl", (Object)this.detailUrl);
        }
        if (this.picUrls != null) {
            JSONArray array = new JSONArray();
            for (String picUrl : this.picUrls) {
                // Entries are appended in order with no null check, unlike the object lists
                // elsewhere, so null entries are passed to the array too.
                array.put((Object)picUrl);
            }
            json.put("picUrls", array);
        }
        json.put("price", this.price);
        // Any field added to serialize must go above this early return, or it would be left out
        // whenever detail is null.
        if (this.detail == null) return json;
        json.put("detail", (Object)this.detail);
        return json;
    }
}
