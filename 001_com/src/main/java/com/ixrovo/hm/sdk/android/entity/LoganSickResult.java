package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Result of the sickness search: one page of the diseases found ("sicks") and the page ("page").
 */
public class LoganSickResult extends BaseLoganResult {

    private static final long serialVersionUID = 1L;

    public List<LoganSickEntity> sicks;

    /** Null for a null or empty string. */
    public static LoganSickResult deserialize(String value) throws b_2 {
        if (value == null || value.isEmpty()) {
            return null;
        }
        return deserialize(new c_2(value));
    }

    /**
     * Null unless the object is non-null, is not c_2.a and has entries; sicks stays null when the
     * answer holds no array.
     */
    public static LoganSickResult deserialize(c_2 object) throws b_2 {
        if (object == null || object == c_2.a || object.length() <= 0) {
            return null;
        }
        LoganSickResult result = new LoganSickResult();
        try {
            result.page = LoganPage.deserialize(object.p("page"));
        } catch (org.json.JSONException e) {
            throw new b_2(e.getMessage());
        }
        a_2 array = object.o("sicks");
        if (array != null) {
            int count = array.length();
            result.sicks = new ArrayList<LoganSickEntity>(count);
            for (int i = 0; i < count; i++) {
                c_2 item = array.o(i);
                if (item != null && item != c_2.a && item.length() > 0) {
                    result.sicks.add(LoganSickEntity.deserialize(item));
                }
            }
        }
        return result;
    }

    /** Null page, null list and null entries are left out. */
    public c_2 serialize() throws b_2 {
        c_2 result = new c_2();
        try {
            if (page != null) {
                result.a("page", page.serialize());
            }
        } catch (org.json.JSONException e) {
            throw new b_2(e.getMessage());
        }
        if (sicks != null) {
            a_2 array = new a_2();
            for (LoganSickEntity item : sicks) {
                if (item != null) {
                    array.a(item.serialize());
                }
            }
            result.a("sicks", array);
        }
        return result;
    }
}
