package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Wrapper for a "tasks" array plus a count; count is read on its own and is not checked against
 * the list size.
 */
public class TaskList {
    public List<TaskInfo> tasks;
    public int count;

    // JSON serialize/deserialize
    public static TaskList deserialize(String json) throws b_2 {
        // A null or empty string returns null rather than throwing.
        return (json != null && !json.isEmpty())? deserialize(new c_2(json)) : null;
    } // end method

    public static TaskList deserialize(c_2 json) throws b_2 {
        TaskList obj = null;

        if (
                (json != null) && (json != c_2.a) && (json.length() > 0) 
        ) {
            obj = new TaskList();

            a_2 j_tasks_list = json.o("tasks");
            if(j_tasks_list != null) {
                int length = j_tasks_list.length();
                obj.tasks = new ArrayList<TaskInfo>(length);

                for(int i = 0; i < length; i++) {
                    c_2 i_obj = j_tasks_list.o(i);
                    // Null or empty entries are skipped, so tasks.size() may fall below the array
                    // length.
                    if(i_obj != null && i_obj != c_2.a && i_obj.length() > 0) {
                        obj.tasks.add(TaskInfo.deserialize(i_obj));
                    } // end if
                } // end for
            } // end if
            // Read only when the object passes the check above, so a rejected object yields null,
            // not a zero count.
            obj.count = json.optInt("count");
        } // end if

        return obj;
    } // end method

    public c_2 serialize() throws b_2 {
        c_2 json = new c_2();
        if(this.tasks != null) {
            a_2 j_tasks_list = new a_2();;
            for (TaskInfo i_tasks : this.tasks) {
                if (i_tasks != null) {
                    j_tasks_list.a(i_tasks.serialize());
                } // end if
            } // end for
            json.a("tasks", j_tasks_list);
        } // end if
        json.b("count", this.count);
        return json;
    } // end method

    /** The same, from the JSONObject of another JSON library. */
    public static TaskList deserialize(org.json.JSONObject object) throws org.json.JSONException {
        return object == null ? null : deserialize(object.toString());
    }
}
