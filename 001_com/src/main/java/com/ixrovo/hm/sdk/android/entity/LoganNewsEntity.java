package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

public class LoganNewsEntity implements Serializable {
    private static final long serialVersionUID = 3826331095949004789L;

    public long id;
    public String img;
    public String title;
    public String content;

    /**
     * Returns null for a null or empty string.
     */
    public static LoganNewsEntity deserialize(String json) throws b_2 {
        if (json != null && !json.isEmpty()) {
            return deserialize(new c_2(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not c_2.a and has b() above zero. id is read
     * unconditionally; the strings only when j() is false for their key.
     */
    public static LoganNewsEntity deserialize(c_2 json) throws b_2 {
        if (json != null && json != c_2.a && json.length() > 0) {
            LoganNewsEntity result = new LoganNewsEntity();
            result.id = json.optLong("id");
            if (!json.isNull("img")) {
                result.img = json.optString("img", null);
            }
            if (!json.isNull("title")) {
                result.title = json.optString("title", null);
            }
            if (!json.isNull("content")) {
                result.content = json.optString("content", null);
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * id is always written, 0 included. Null strings are left out, so they come back as null.
     */
    public c_2 serialize() throws b_2 {
        c_2 result = new c_2();
        result.b("id", id);
        if (img != null) {
            result.a("img", (Object) img);
        }
        if (title != null) {
            result.a("title", (Object) title);
        }
        if (content != null) {
            result.a("content", (Object) content);
        }
        return result;
    }

    /**
     * Quotes the string fields so a null shows as 'null' rather than vanishing.
     */
    @Override
    public String toString() {
        return "LoganNewsEntity{" +
                "id=" + id +
                ", img='" + img + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
