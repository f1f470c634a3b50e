package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class LoganSearchDBEntityList implements Serializable {
    private static final long serialVersionUID = -7012717721615625309L;

    public List<LoganSearchDBEntity> value;

    /**
     * Returns null for a null or empty string.
     */
    public static LoganSearchDBEntityList deserialize(String json) throws b_2 {
        if (json != null && !json.isEmpty()) {
            return deserialize(new c_2(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not c_2.a and has b() above zero. Even then, value
     * may be null.
     */
    public static LoganSearchDBEntityList deserialize(c_2 json) throws b_2 {
        if (json != null && json != c_2.a && json.length() > 0) {
            LoganSearchDBEntityList result = new LoganSearchDBEntityList();
            a_2 array = json.o("value");
            // value stays null when no array is found.
            if (array != null) {
                int count = array.length();
                result.value = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    c_2 item = array.o(i);
                    // Failing items are dropped, so the size can fall below count.
                    if (item != null && item != c_2.a && item.length() > 0) {
                        result.value.add(LoganSearchDBEntity.deserialize(item));
                    }
                }
            }

            return result;
        } else {
            return null;
        }
    }

    /**
     * A null list writes no "value" key; null entries are skipped.
     */
    public c_2 serialize() throws b_2 {
        c_2 result = new c_2();
        if (value != null) {
            a_2 array = new a_2();
            for (LoganSearchDBEntity item : value) {
                if (item != null) {
                    array.a(item.serialize());
                }
            }
            result.a("value", array);
        }
        return result;
    }
}
