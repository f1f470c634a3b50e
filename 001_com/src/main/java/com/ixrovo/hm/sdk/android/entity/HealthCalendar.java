/*
 * Converts a record of one day value and a list of HealthTask entries to and from JSON, handing
 * each entry to HealthTask.deserialize or HealthTask.serialize. The day is always written, and a
 * missing "day" key reads as 0. A null list means the key is absent, while an empty list
 * round-trips as [].
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthCalendar implements Serializable {

    private static final long serialVersionUID = -7270230035984854667L;
    public long day;
    public List<HealthTask> list;

    public static HealthCalendar deserialize(String data) throws JSONException {
        // Null or empty text yields null; text that is not a JSON object throws JSONException from
        // the JSONObject constructor.
        return (data == null || data.isEmpty() ? null : HealthCalendar.deserialize(new JSONObject(
                data)));
    }

    public static HealthCalendar deserialize(JSONObject convert) throws JSONException {
        if (convert == null || convert == JSONObject.NULL || convert.length() <= 0) {
            return null;
        }

        HealthCalendar serial = new HealthCalendar();
        serial.day = convert.optLong("day");

        final JSONArray listJSON = convert.optJSONArray("list");
        if (listJSON != null) {
            int n = listJSON.length();
            serial.list = new ArrayList<HealthTask>(n);
            for (int i = 0; i < n; i++) {
                JSONObject listItemJSON = listJSON.optJSONObject(i);
                // Elements that are not objects, or are empty objects, are dropped, so for
                // [{"x":1},{},null] only the first reaches HealthTask.deserialize and list ends
                // with one entry.
                if (listItemJSON == null || listItemJSON == JSONObject.NULL
                        || listItemJSON.length() <= 0) {
                    continue;
                }
                serial.list.add(HealthTask.deserialize(listItemJSON));
            }
        }

        return serial;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject serial = new JSONObject();

        // day is written even when it is 0, so serialized output always carries the key.
        serial.put("day", this.day);

        if (this.list != null) {
            final JSONArray listJSON = new JSONArray();
            for (HealthTask listItem : this.list) {
                if (listItem != null) {
                    listJSON.put(listItem.serialize());
                }
            }
            serial.put("list", listJSON);
        }

        return serial;
    }
}
