/*
 * Holds one medicine listing and maps it to and from a JSON object whose keys match the field
 * names. The fields are an id, names, image and page links, price text, a logo, a pharmacy and
 * promotion tags. deserialize(String) parses the text and delegates to deserialize(JSONObject),
 * and serialize writes the fields back. A missing or null string key stays absent after a round
 * trip, while a missing id comes back as 0. LoganMedicineResult calls both methods for each
 * element of its "medicines" array.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoganMedicineEntity implements Serializable {
    /**
     * Java serialization checks this fixed value when reading a stored instance. Changing it makes
     * instances written with the old value unreadable.
     */
    private static final long serialVersionUID = 6555872847924466403L;

    /**
     * Holds 0 when the JSON has no usable id, because optLong falls back to 0. serialize still
     * writes it.
     */
    public long id;
    public String name;
    public String scientificName;
    public String img;
    public String url;
    public String spec;
    /**
     * Prices and discount are kept as text. optString turns a JSON number into its text form, so
     * 12.5 becomes "12.5".
     */
    public String price;
    public String originalPrice;
    public String discount;
    public String expressLogo;
    public String pharmacyName;
    /**
     * Null when the JSON has no "promotionTags" array. Empty tag strings are dropped while
     * reading.
     */
    public List<String> promotionTags;

    /**
     * Null or empty text returns null without parsing. Malformed text, or a JSON array instead of
     * an object, throws JSONException.
     */
    public static LoganMedicineEntity deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty()) {
            return deserialize(new JSONObject(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not JSONObject.NULL and has length() above zero. Each string field
     * is read only when isNull() is false for its key, so such fields stay null.
     */
    public static LoganMedicineEntity deserialize(JSONObject json) throws JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            LoganMedicineEntity result = new LoganMedicineEntity();
            // id is read with no isNull() guard, unlike the string fields that follow.
            result.id = json.optLong("id");
            if (!json.isNull("name")) {
                result.name = json.optString("name", null);
            }
            if (!json.isNull("scientificName")) {
                result.scientificName = json.optString("scientificName", null);
            }
            if (!json.isNull("img")) {
                result.img = json.optString("img", null);
            }
            if (!json.isNull("url")) {
                result.url = json.optString("url", null);
            }
            if (!json.isNull("spec")) {
                result.spec = json.optString("spec", null);
            }
            if (!json.isNull("price")) {
                result.price = json.optString("price", null);
            }
            if (!json.isNull("originalPrice")) {
                result.originalPrice = json.optString("originalPrice", null);
            }

            if (!json.isNull("discount")) {
                result.discount = json.optString("discount", null);
            }
            if (!json.isNull("expressLogo")) {
                result.expressLogo = json.optString("expressLogo", null);
            }
            if (!json.isNull("pharmacyName")) {
                result.pharmacyName = json.optString("pharmacyName", null);
            }


            // optJSONArray returns null for a missing or non-array key, so promotionTags stays
            // null instead of becoming an empty list.
            JSONArray array = json.optJSONArray("promotionTags");
            if (array != null) {
                int count = array.length();
                result.promotionTags = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    // The length check below drops empty strings, so ["a", "", "b"] gives a
                    // two-item list. Non-string elements are kept as their text form.
                    String item = array.optString(i);
                    if (item != null && item != JSONObject.NULL && item.length() > 0) {
                        result.promotionTags.add(item);
                    }
                }
            }
            return result;
        } else {
            return null;
        }
    }

    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        // id is written even when it is 0, so input without an id serializes with "id": 0.
        result.put("id", id);
        // A null string is left out rather than written as JSON null. deserialize treats a missing
        // key and a null value the same way, so both forms read back to null.
        if (name != null) {
            result.put("name", (Object) name);
        }
        if (scientificName != null) {
            result.put("scientificName", (Object) scientificName);
        }
        if (img != null) {
            result.put("img", (Object) img);
        }
        if (url != null) {
            result.put("url", (Object) url);
        }
        if (spec != null) {
            result.put("spec", (Object) spec);
        }
        if (price != null) {
            result.put("price", (Object) price);
        }
        if (originalPrice != null) {
            result.put("originalPrice", (Object) originalPrice);
        }
        if (discount != null) {
            result.put("discount", (Object) discount);
        }
        if (expressLogo != null) {
            result.put("expressLogo", (Object) expressLogo);
        }
        if (pharmacyName != null) {
            result.put("pharmacyName", (Object) pharmacyName);
        }

        // An empty list is still written as [], while a null list omits the key. Null elements are
        // skipped.
        if (promotionTags != null) {
            JSONArray array = new JSONArray();
            for (String item : promotionTags) {
                if (item != null) {
                    array.put((Object) item);
                }
            }
            result.put("promotionTags", array);
        }
        return result;
    }
}
