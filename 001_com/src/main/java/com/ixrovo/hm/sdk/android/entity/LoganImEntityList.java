package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class LoganImEntityList implements Serializable {
    private static final long serialVersionUID = -9013942258293635757L;

    public List<LoganImEntity> value;

    /**
     * Returns null for a null or empty string; otherwise parses it and hands off to the overload
     * below.
     */
    public static LoganImEntityList deserialize(String json) throws b_2 {
        if (json != null && !json.isEmpty()) {
            return deserialize(new c_2(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not c_2.a and has b() above zero. Otherwise the
     * result is never null, though value may be.
     */
    public static LoganImEntityList deserialize(c_2 json) throws b_2 {
        if (json != null && json != c_2.a && json.length() > 0) {
            LoganImEntityList result = new LoganImEntityList();
            a_2 array = json.o("value");
            // value stays null when the key yields no array, so callers must tell "absent" apart
            // from "empty list".
            if (array != null) {
                int count = array.length();
                result.value = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    c_2 item = array.o(i);
                    // Items failing the same test as the outer object are dropped, so value can
                    // hold fewer than count entries.
                    if (item != null && item != c_2.a && item.length() > 0) {
                        result.value.add(LoganImEntity.deserialize(item));
                    }
                }
            }
            return result;
        } else {
            return null;
        }
    }

    public c_2 serialize() throws b_2 {
        c_2 result = new c_2();
        // A null list writes no "value" key, which deserializes back to a null list.
        if (value != null) {
            a_2 array = new a_2();
            for (LoganImEntity item : value) {
                if (item != null) {
                    array.a(item.serialize());
                }
            }
            result.a("value", array);
        }
        return result;
    }
}
