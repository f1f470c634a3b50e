/*
 * Holds one news item: an id, an image, a title and content text. It converts to and from a JSON
 * object with matching keys. The String overload parses the text and then uses the JSONObject
 * overload, and serialize writes the fields back, dropping null strings. toString prints all four
 * fields on one line.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoganNewsEntity implements Serializable {
    private static final long serialVersionUID = 3826331095949004789L;

    public long id;
    public String img;
    public String title;
    public String content;

    /**
     * Null or empty text returns null. Any other text must parse as a JSON object, or
     * JSONException is thrown.
     */
    public static LoganNewsEntity deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty()) {
            return deserialize(new JSONObject(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not JSONObject.NULL and has length() above zero. id is read
     * unconditionally; the strings only when isNull() is false for their key.
     */
    public static LoganNewsEntity deserialize(JSONObject json) throws JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            LoganNewsEntity result = new LoganNewsEntity();
            // optLong gives 0 when id is missing or not numeric. A numeric string such as "42" is
            // coerced to 42.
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

    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        // Because id is always written, the output is never {}, and deserialize always turns it
        // back into a non-null object.
        result.put("id", id);
        if (img != null) {
            result.put("img", (Object) img);
        }
        if (title != null) {
            result.put("title", (Object) title);
        }
        if (content != null) {
            result.put("content", (Object) content);
        }
        return result;
    }

    @Override
    public String toString() {
        // A null field prints as img='null', which looks the same as the text "null".
        return "LoganNewsEntity{" +
                "id=" + id +
                ", img='" + img + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
