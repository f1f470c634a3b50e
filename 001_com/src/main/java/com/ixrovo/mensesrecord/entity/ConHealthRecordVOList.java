/*
 * Wraps a list of health records under the key "value" and converts it to and from org.json. In
 * both directions each element is handed to ConHealthRecordVO, so the per-record keys are defined
 * only there.
 */
package com.ixrovo.mensesrecord.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConHealthRecordVOList implements Serializable {

    public List<ConHealthRecordVO> value;

    public static ConHealthRecordVOList deserialize(String json) throws JSONException {
        ConHealthRecordVOList entity = null;
        if (json != null && !json.isEmpty()) {
            entity = deserialize(new JSONObject(json));
        }
        return entity;
    }

    /**
     * An empty object returns null, not an entity with a null list. This includes the {} that
     * serialize produces when value is null.
     */
    public static ConHealthRecordVOList deserialize(JSONObject json) throws JSONException {
        ConHealthRecordVOList jsonEntity = null;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            jsonEntity = new ConHealthRecordVOList();

            // A missing key or a non-array value leaves value null, while an empty array gives an
            // empty list, so a round trip keeps the two cases apart.
            JSONArray jsonArray = json.optJSONArray("value");
            if (jsonArray != null) {
                int length = jsonArray.length();
                // The capacity is the array length, but entries that are not objects or are empty
                // objects are skipped, so the list can be shorter: [{}, {"id":5}] yields one
                // record.
                jsonEntity.value = new ArrayList<ConHealthRecordVO>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
                        ConHealthRecordVO healthVO = ConHealthRecordVO.deserialize(jsonObject);
                        jsonEntity.value.add(healthVO);
                    }
                }
            }
        }
        return jsonEntity;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        if (value != null) {
            JSONArray jsonArray = new JSONArray();
            for (ConHealthRecordVO healthVO : value) {
                // Null entries are dropped and never reach the array.
                if (healthVO != null) {
                    JSONObject jsonObject = healthVO.serialize();
                    jsonArray.put(jsonObject);
                }
            }
            json.put("value", jsonArray);
        }
        return json;
    }

}
