/*
 * Describes an activity with a few text fields and a list of SSActivityColumnDto columns, each of
 * which carries its own SSProductDto list. deserialize and serialize walk this three-level tree by
 * calling down into SSActivityColumnDto and, through it, into SSProductDto. Keyless objects at any
 * level are treated as absent.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SSActivityDto
implements Serializable {
    public long id;
    public String name;
    public String img;
    public String style;
    public String type;
    public String url;
    public List<SSActivityColumnDto> columns;

    public static SSActivityDto deserialize(String string) throws JSONException {
        if (string == null || string.isEmpty()) return null;
        JSONObject json = new JSONObject(string);
        return SSActivityDto.deserialize(json);
    }

    public static SSActivityDto deserialize(JSONObject json) throws JSONException {
        SSActivityDto dto = null;
        // Null is returned for null, for JSONObject.NULL, or when length() is zero or less.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) return dto;
        dto = new SSActivityDto();
        // optLong gives 0 when "id" is missing or not numeric.
        dto.id = json.optLong("id");
        // A missing key or an explicit JSON null leaves the field null. Other values are coerced
        // to text by optString.
        if (!json.isNull("name")) {
            dto.name = json.optString("name", null);
        }
        if (!json.isNull("img")) {
            dto.img = json.optString("img", null);
        }
        if (!json.isNull("style")) {
            dto.style = json.optString("style", null);
        }
        if (!json.isNull("type")) {
            dto.type = json.optString("type", null);
        }
        if (!json.isNull("url")) {
            dto.url = json.optString("url", null);
        }
        JSONArray array = json.optJSONArray("columns");
        // A missing or non-array "columns" leaves columns null. Because of this early return,
        // columns must remain the last field read.
        if (array == null) return dto;
        int count = array.length();
        dto.columns = new ArrayList<SSActivityColumnDto>(count);
        for (int i = 0; i < count; ++i) {
            JSONObject element = array.optJSONObject(i);
            // Keyless element objects are skipped, so column positions in the list can differ from
            // those in the array. For example, [{}, {"id":1}] gives a single column with id 1.
            if (element == null || element == JSONObject.NULL || element.length() <= 0) continue;
            dto.columns.add(SSActivityColumnDto.deserialize(element));
        }
        return dto;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // id is always written, so the output is never empty and reads back as a non-null
        // instance.
        json.put("id", this.id);
        if (this.name != null) {
            json.put("name", (Object)this.name);
        }
        if (this.img != null) {
            json.put("img", (Object)this.img);
        }
        if (this.style != null) {
            json.put("style", (Object)this.style);
        }
        if (this.type != null) {
            json.put("type", (Object)this.type);
        }
        if (this.url != null) {
            json.put("url", (Object)this.url);
        }
        if (this.columns != null) {
            JSONArray array = new JSONArray();
            for (SSActivityColumnDto column : this.columns) {
                // Null columns are left out of the written array.
                if (column == null) continue;
                array.put(column.serialize());
            }
            json.put("columns", array);
        }
        return json;
    }
}
