package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Wrapper for a JSON object holding a "value" array of tasks.
 */
public class TaskInfoList {
    public List<TaskInfo> value;

    // JSON serialize/deserialize
    public static TaskInfoList deserialize(String json) throws b_2 {
        // A null or empty string returns null rather than throwing.
        return (json != null && !json.isEmpty())? deserialize(new c_2(json)) : null;
    } // end method

    public static TaskInfoList deserialize(c_2 json) throws b_2 {
        TaskInfoList obj = null;

        // An object for which b() is not positive gives null.
        if (
                (json != null) && (json != c_2.a) && (json.length() > 0)
                ) {
            obj = new TaskInfoList();

            a_2 j_value_list = json.o("value");
            if (j_value_list != null) {
                int length = j_value_list.length();
                obj.value = new ArrayList<TaskInfo>(length);

                for (int i = 0; i < length; i++) {
                    c_2 i_obj = j_value_list.o(i);
                    // Null or empty entries are skipped, so the list can be shorter than the JSON
                    // array.
                    if (i_obj != null && i_obj != c_2.a && i_obj.length() > 0) {
                        obj.value.add(TaskInfo.deserialize(i_obj));
                    } // end if
                } // end for
            } // end if
        } // end if

        return obj;
    } // end method

    public c_2 serialize() throws b_2 {
        c_2 json = new c_2();
        if(this.value != null) {
            a_2 j_value_list = new a_2();
            for(TaskInfo i_value : this.value) {
                // Null tasks are left out of the array.
                if(i_value != null) {
                    j_value_list.a(i_value.serialize());
                } // end if
            } // end for
            json.a("value", j_value_list);
        } // end if
        return json;
    } // end method
}
