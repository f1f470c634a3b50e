/*
 * Wraps the list of solutions found under the "value" key, parsing each array element with
 * HealthCenterSolution and writing the list back as a JSON array. The string overload feeds the
 * JSONObject overload, and both return null for empty input.
 */
package com.ixrovo.pedometer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthCenterSolutionResp implements Serializable {
    public List<HealthCenterSolution> value;

    public static HealthCenterSolutionResp deserialize(final String jsonString) throws JSONException {
        if (jsonString != null && !jsonString.isEmpty()) {
            return HealthCenterSolutionResp.deserialize(new JSONObject(jsonString));
        }
        return null;
    }

    public static HealthCenterSolutionResp deserialize(final JSONObject json) throws JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            HealthCenterSolutionResp st = new HealthCenterSolutionResp();
            JSONArray jsonArray = json.optJSONArray("value");
            // If "value" is absent, JSON null or not an array, the list stays null rather than
            // empty.
            if (!json.isNull("value") && jsonArray != null) {
                int len = jsonArray.length();
                st.value = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    // Elements that are not objects, or are empty objects, are skipped, so the
                    // list can be shorter than the array; for example, three elements with one {}
                    // give two entries.
                    if (obj != null && obj != JSONObject.NULL && obj.length() > 0) {
                        st.value.add(HealthCenterSolution.deserialize(obj));
                    }
                }
            }
            return st;
        }
        return null;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.value != null) {
            JSONArray jsonArray = new JSONArray();
            for (HealthCenterSolution p : this.value) {
                // Null entries are dropped from the output array.
                if (p != null) {
                    jsonArray.put(p.serialize());
                }
            }
            json.put("value", jsonArray);
        }
        return json;
    }
}
