/*
 * Wraps one page of medicine listings: the inherited page value plus the LoganMedicineEntity items
 * from the "medicines" array. Parsing runs from the String overload to the JSONObject overload,
 * then to LoganMedicineEntity.deserialize for each element. serialize walks the same path back
 * through each element's serialize. LoganSickComplexResult embeds this type under its own
 * "medicines" key.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoganMedicineResult extends BaseLoganResult {

    private static final long serialVersionUID = -7032707576993265471L;

    /**
     * Null when the JSON has no "medicines" array. After parsing it never holds null, because
     * LoganMedicineEntity.deserialize returns null only for the elements that are filtered out
     * first.
     */
    public List<LoganMedicineEntity> medicines;

    /**
     * Null or empty text gives null. Text that cannot be parsed as a JSON object throws
     * JSONException.
     */
    public static LoganMedicineResult deserialize(String json) throws org.json.JSONException {
        if (json != null && !json.isEmpty()) {
            return deserialize(new JSONObject(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not JSONObject.NULL and has length() above zero. The inherited
     * page comes from the "page" key, and its deserializer gets whatever optJSONObject() returns.
     */
    public static LoganMedicineResult deserialize(JSONObject json) throws org.json.JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            LoganMedicineResult result = new LoganMedicineResult();
            result.page = LoganPage.deserialize(json.optJSONObject("page"));
            JSONArray array = json.optJSONArray("medicines");
            if (array != null) {
                int count = array.length();
                result.medicines = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null && item != JSONObject.NULL && item.length() > 0) {
                        result.medicines.add(LoganMedicineEntity.deserialize(item));
                    }
                }
            }
            return result;
        } else {
            return null;
        }
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject result = new JSONObject();
        // With both page and medicines null the output is {}. deserialize turns {} back into null,
        // not into an empty instance.
        if (page != null) {
            result.put("page", page.serialize());
        }
        if (medicines != null) {
            JSONArray array = new JSONArray();
            for (LoganMedicineEntity item : medicines) {
                if (item != null) {
                    array.put(item.serialize());
                }
            }
            result.put("medicines", array);
        }
        return result;
    }
}
