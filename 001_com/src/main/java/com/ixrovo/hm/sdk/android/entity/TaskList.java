/*
 * Carries a set of TaskInfo under "tasks" beside a separate "count", handing each task to TaskInfo
 * for conversion in both directions.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskList {
    public List<TaskInfo> tasks;
    public int count;

    // JSON serialize/deserialize
    public static TaskList deserialize(String json) throws JSONException {
        // A null or empty string returns null without parsing.
        return (json != null && !json.isEmpty())? deserialize(new JSONObject(json)) : null;
    } // end method

    public static TaskList deserialize(JSONObject json) throws JSONException {
        TaskList obj = null;

        if (
                (json != null) && (json != JSONObject.NULL) && (json.length() > 0) 
        ) {
            obj = new TaskList();

            JSONArray j_tasks_list = json.optJSONArray("tasks");
            if(j_tasks_list != null) {
                int length = j_tasks_list.length();
                obj.tasks = new ArrayList<TaskInfo>(length);

                for(int i = 0; i < length; i++) {
                    JSONObject i_obj = j_tasks_list.optJSONObject(i);
                    // Non-object or empty elements are skipped: [{"id":1}, null, {}] yields one
                    // task.
                    if(i_obj != null && i_obj != JSONObject.NULL && i_obj.length() > 0) {
                        obj.tasks.add(TaskInfo.deserialize(i_obj));
                    } // end if
                } // end for
            } // end if
            // count is read on its own and is not compared with the number of tasks; a missing key
            // gives 0.
            obj.count = json.optInt("count");
        } // end if

        return obj;
    } // end method

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if(this.tasks != null) {
            JSONArray j_tasks_list = new JSONArray();;
            for (TaskInfo i_tasks : this.tasks) {
                if (i_tasks != null) {
                    j_tasks_list.put(i_tasks.serialize());
                } // end if
            } // end for
            json.put("tasks", j_tasks_list);
        } // end if
        // count is written even when tasks is null, so a new TaskList serializes to {"count":0}.
        json.put("count", this.count);
        return json;
    } // end method
}
