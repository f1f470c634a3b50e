/*
 * Gathers into one object a LoganSickEntity, a list of LoganSearchDBQZEntity, three nested results
 * (LoganDoctorResult, LoganHealthRecordResult, LoganMedicineResult) and a key string. It converts
 * the whole tree to and from JSON. deserialize(JSONObject) reads the dbqzs array first, then hands
 * each nested object to its own type's deserialize, and reads key last. serialize calls serialize
 * on each non-null member and skips the null ones. Each member is read independently, so any of
 * them can be null while the others are set.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoganSickComplexResult implements Serializable {
    private static final long serialVersionUID = 8821536665326034847L;

    public LoganSickEntity sick;
    /**
     * Null when the input has no "dbqzs" array. After parsing it holds no nulls, because
     * LoganSearchDBQZEntity.deserialize returns null only for inputs filtered out first.
     */
    public List<LoganSearchDBQZEntity> dbqzs;
    public LoganDoctorResult doctors;
    public LoganHealthRecordResult healthRecords;
    public LoganMedicineResult medicines;
    public String key;

    /**
     * Null or empty text returns null without parsing. Text that is not a JSON object throws
     * JSONException.
     */
    public static LoganSickComplexResult deserialize(String json) throws org.json.JSONException {
        if (json != null && !json.isEmpty()) {
            return deserialize(new JSONObject(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not JSONObject.NULL and has length() above zero. Each nested field
     * below can still be null on its own.
     */
    public static LoganSickComplexResult deserialize(JSONObject json) throws org.json.JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            LoganSickComplexResult result = new LoganSickComplexResult();

            // An empty "dbqzs" array gives an empty list, not null, and serialize writes it back
            // as [].
            JSONArray array = json.optJSONArray("dbqzs");
            if (array != null) {
                int count = array.length();
                result.dbqzs = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null && item != JSONObject.NULL && item.length() > 0) {
                        result.dbqzs.add(LoganSearchDBQZEntity.deserialize(item));
                    }
                }
            }

            // Each nested deserializer gets whatever optJSONObject() returns for its key. The nested fields
            // are null when their input is not a usable object.
            result.sick = LoganSickEntity.deserialize(json.optJSONObject("sick"));
            result.doctors = LoganDoctorResult.deserialize(json.optJSONObject("doctors"));
            result.healthRecords = LoganHealthRecordResult.deserialize(json.optJSONObject("healthRecords"));
            result.medicines = LoganMedicineResult.deserialize(json.optJSONObject("medicines"));

            // key is set only when isNull() is false for it.
            if (!json.isNull("key")) {
                result.key = json.optString("key", null);
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Keys are written only for non-null members, but this does not always round-trip. A medicines
     * value whose page and list are both null serializes to {}, and deserialize turns that back
     * into a null medicines.
     */
    public JSONObject serialize() throws org.json.JSONException {
        JSONObject result = new JSONObject();
        if (dbqzs != null) {
            JSONArray array = new JSONArray();
            for (LoganSearchDBQZEntity item : dbqzs) {
                if (item != null) {
                    array.put(item.serialize());
                }
            }
            result.put("dbqzs", array);
        }
        if (sick != null) {
            // A non-null sick always includes "id" in its output, so it always parses back to a
            // non-null LoganSickEntity.
            result.put("sick", sick.serialize());
        }
        if (doctors != null) {
            result.put("doctors", doctors.serialize());
        }
        if (healthRecords != null) {
            result.put("healthRecords", healthRecords.serialize());
        }
        if (medicines != null) {
            result.put("medicines", medicines.serialize());
        }
        if (key != null) {
            result.put("key", (Object) key);
        }
        return result;
    }
}
