/*
 * Wraps a list of TaskInfo under the JSON key "value", handing each element to
 * TaskInfo.deserialize or TaskInfo.serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskInfoList {
    public List<TaskInfo> value;

    // JSON serialize/deserialize
    public static TaskInfoList deserialize(String json) throws JSONException {
        // A null or empty string returns null without any parsing.
        return (json != null && !json.isEmpty())? deserialize(new JSONObject(json)) : null;
    } // end method

    public static TaskInfoList deserialize(JSONObject json) throws JSONException {
        TaskInfoList obj = null;

        // An object for which length() is not positive gives null.
        if (
                (json != null) && (json != JSONObject.NULL) && (json.length() > 0)
                ) {
            obj = new TaskInfoList();

            // Without a "value" array the list stays null rather than empty, and serialize then
            // leaves the key out.
            JSONArray j_value_list = json.optJSONArray("value");
            if (j_value_list != null) {
                int length = j_value_list.length();
                obj.value = new ArrayList<TaskInfo>(length);

                for (int i = 0; i < length; i++) {
                    JSONObject i_obj = j_value_list.optJSONObject(i);
                    // Elements that are not objects, or are empty objects, are skipped, so [{},
                    // {"id":5}, 3] yields a single task.
                    if (i_obj != null && i_obj != JSONObject.NULL && i_obj.length() > 0) {
                        obj.value.add(TaskInfo.deserialize(i_obj));
                    } // end if
                } // end for
            } // end if
        } // end if

        return obj;
    } // end method

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if(this.value != null) {
            JSONArray j_value_list = new JSONArray();
            for(TaskInfo i_value : this.value) {
                // Null entries are dropped, so the written array can be shorter than the list.
                if(i_value != null) {
                    j_value_list.put(i_value.serialize());
                } // end if
            } // end for
            json.put("value", j_value_list);
        } // end if
        return json;
    } // end method
}
