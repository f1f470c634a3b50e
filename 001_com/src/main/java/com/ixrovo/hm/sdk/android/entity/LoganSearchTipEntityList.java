package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class LoganSearchTipEntityList implements Serializable {

    private static final long serialVersionUID = -6161541239021499656L;
    public List<LoganSearchTipEntity> value;

    /**
     * Returns null for a null or empty string.
     */
    public static LoganSearchTipEntityList deserialize(String json) throws b_2 {
        if (json != null && !json.isEmpty()) {
            return deserialize(new c_2(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not c_2.a and has b() above zero. The list inside
     * can still be null.
     */
    public static LoganSearchTipEntityList deserialize(c_2 json) throws b_2 {
        if (json != null && json != c_2.a && json.length() > 0) {
            LoganSearchTipEntityList result = new LoganSearchTipEntityList();
            a_2 array = json.o("value");
            // value stays null when no array is returned.
            if (array != null) {
                int count = array.length();
                result.value = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    c_2 item = array.o(i);
                    // Failing items are skipped, so value may be shorter than count.
                    if (item != null && item != c_2.a && item.length() > 0) {
                        result.value.add(LoganSearchTipEntity.deserialize(item));
                    }
                }
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * A null list writes no key; null entries are dropped.
     */
    public c_2 serialize() throws b_2 {
        c_2 result = new c_2();
        if (value != null) {
            a_2 array = new a_2();
            for (LoganSearchTipEntity item : value) {
                if (item != null) {
                    array.a(item.serialize());
                }
            }
            result.a("value", array);
        }
        return result;
    }
}
