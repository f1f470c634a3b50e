package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * An activity made up of metadata and a list of columns.
 */
public class SSActivityDto
implements Serializable {
    public long id;
    public String name;
    public String img;
    public String style;
    public String type;
    public String url;
    public List<SSActivityColumnDto> columns;

    public static SSActivityDto deserialize(String string) throws b_2 {
        if (string == null || string.isEmpty()) return null;
        c_2 json = new c_2(string);
        return SSActivityDto.deserialize(json);
    }

    public static SSActivityDto deserialize(c_2 json) throws b_2 {
        SSActivityDto dto = null;
        // Null is returned for null, for c_2.a, or when b() is zero or less.
        if (json == null || json == c_2.a || json.length() <= 0) return dto;
        dto = new SSActivityDto();
        dto.id = json.optLong("id");
        // Each string field is assigned only when json.j returns false for its key.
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
        a_2 array = json.o("columns");
        // columns is the final field, so the early return skips nothing. It does leave columns
        // null rather than empty.
        if (array == null) return dto;
        int count = array.length();
        dto.columns = new ArrayList<SSActivityColumnDto>(count);
        for (int i = 0; i < count; ++i) {
            c_2 element = array.o(i);
            // Rejected column objects are skipped, not added as nulls.
            if (element == null || element == c_2.a || element.length() <= 0) continue;
            dto.columns.add(SSActivityColumnDto.deserialize(element));
        }
        return dto;
    }

    /**
     * id is always written. Strings and columns are written only when non-null.
     */
    public c_2 serialize() throws b_2 {
        c_2 json = new c_2();
        json.b("id", this.id);
        if (this.name != null) {
            json.a("name", (Object)this.name);
        }
        if (this.img != null) {
            json.a("img", (Object)this.img);
        }
        if (this.style != null) {
            json.a("style", (Object)this.style);
        }
        if (this.type != null) {
            json.a("type", (Object)this.type);
        }
        if (this.url != null) {
            json.a("url", (Object)this.url);
        }
        if (this.columns != null) {
            a_2 array = new a_2();
            for (SSActivityColumnDto column : this.columns) {
                // Null columns are omitted from the serialized array.
                if (column == null) continue;
                array.a(column.serialize());
            }
            json.a("columns", array);
        }
        return json;
    }
}
