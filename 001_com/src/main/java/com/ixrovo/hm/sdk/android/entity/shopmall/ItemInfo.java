/*
 * Holds one shop item's picture URL, title and six long price amounts, and converts them to and
 * from JSON with a matched deserialize/serialize pair. The String overload parses text and hands
 * the result to the JSONObject overload. serialize writes the same keys back, so its output can be
 * fed to deserialize again and yields equal values. Being Serializable, the object can also be
 * passed as a Java serialized value.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemInfo implements Serializable {

    private static final long serialVersionUID = 1864406024841969872L;

    /**
     * 图片Url
     */
    public String itemPic;

    /**
     * 商品标题
     */

    public String title;

    /**
     * 买金价格
     */

    public long preferentialPrice;

    /**
     * 卖金价格
     */
    public long price;

    /**
     * 原买金价格
     */

    public long originalPrice;

    /**
     * 买金优惠价格
     */
    public long preferentialGold;

    /**
     * fun币价格
     */
    public long gold;

    /**
     * 原fun币价格
     */

    public long originalGold;

    /**
     * Null or empty text yields null without parsing; any other malformed text makes the
     * JSONObject constructor throw JSONException.
     */
    public static ItemInfo deserialize(String str) throws JSONException {
        if (str == null || str.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(str));
    }

    public static ItemInfo deserialize(JSONObject json) throws JSONException {
        // An empty object such as {} also yields null, so callers must null-check even when
        // parsing succeeded.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        ItemInfo obj = new ItemInfo();
        // isNull is true for a missing key or an explicit JSON null, and the field stays null in
        // both cases.
        if (!json.isNull("itemPic")) {
            obj.itemPic = json.optString("itemPic", null);
        }
        if (!json.isNull("title")) {
            obj.title = json.optString("title", null);
        }
        // Each price is required: getLong throws JSONException when the key is absent or not
        // numeric, so one missing price fails the whole item.
        obj.preferentialPrice = json.getLong("preferentialPrice");
        obj.price = json.getLong("price");
        obj.originalPrice = json.getLong("originalPrice");
        obj.preferentialGold = json.getLong("preferentialGold");
        obj.gold = json.getLong("gold");
        obj.originalGold = json.getLong("originalGold");

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // Null strings are left out instead of written as JSON null; deserialize reads a missing
        // key back as null, so the round trip keeps them null.
        if (null != itemPic)
            json.put("itemPic", itemPic);
        if (null != title)
            json.put("title", title);
        json.put("preferentialPrice", preferentialPrice);
        json.put("price", price);
        json.put("originalPrice", originalPrice);
        json.put("preferentialGold", preferentialGold);
        json.put("gold", gold);
        json.put("originalGold", originalGold);

        return json;
    }
}
