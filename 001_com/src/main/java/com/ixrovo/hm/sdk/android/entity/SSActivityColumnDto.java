package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * An activity column with display metadata and a nested product list.
 */
public class SSActivityColumnDto
implements Serializable {
    public long id;
    public boolean isActive;
    public int status;
    public String start;
    public String end;
    public String name;
    public String templateName;
    public String templateStyle;
    public String templateType;
    public String img;
    public String url;
    public int displayOrder;
    public String location;
    public List<SSProductDto> products;

    public static SSActivityColumnDto deserialize(String string) throws b_2 {
        if (string == null || string.isEmpty()) return null;
        c_2 json = new c_2(string);
        return SSActivityColumnDto.deserialize(json);
    }

    public static SSActivityColumnDto deserialize(c_2 json) throws b_2 {
        SSActivityColumnDto dto = null;
        // Null is returned for null, for c_2.a, or when b() is zero or less. No fields are set in
        // that case.
        if (json == null || json == c_2.a || json.length() <= 0) return dto;
        dto = new SSActivityColumnDto();
        // id, isActive and status are read unconditionally and keep their zero or false defaults
        // only if the read yields them.
        dto.id = json.optLong("id");
        dto.isActive = json.optBoolean("isActive");
        dto.status = json.optInt("status");
        // Every string field follows the same rule: it is assigned only when json.j returns false
        // for its key.
        if (!json.isNull("start")) {
            dto.start = json.optString("start", null);
        }
        if (!json.isNull("end")) {
            dto.end = json.optString("end", null);
        }
        if (!json.isNull("name")) {
            dto.name = json.optString("name", null);
        }
        if (!json.isNull("templateName")) {
            dto.templateName = json.optString("templateName", null);
        }
        if (!json.isNull("templateStyle")) {
            dto.templateStyle = json.optString("templateStyle", null);
        }
        if (!json.isNull("templateType")) {
            dto.templateType = json.optString("templateType", null);
        }
        if (!json.isNull("img")) {
            dto.img = json.optString("img", null);
        }
        if (!json.isNull("url")) {
            dto.url = json.optString("url", null);
        }
        dto.displayOrder = json.optInt("displayOrder");
        if (!json.isNull("location")) {
            dto.location = json.optString("location", null);
        }
        a_2 array = json.o("products");
        // products is read last, so returning early when it is absent leaves every other field
        // already populated. It also leaves products null. Any new field must be read before this
        // point.
        if (array == null) return dto;
        int count = array.length();
        dto.products = new ArrayList<SSProductDto>(count);
        for (int i = 0; i < count; ++i) {
            c_2 element = array.o(i);
            // Elements failing the null, c_2.a or b() checks are skipped, so product positions are
            // not preserved.
            if (element == null || element == c_2.a || element.length() <= 0) continue;
            dto.products.add(SSProductDto.deserialize(element));
        }
        return dto;
    }

    /**
     * Keys are written in the same order they are read. Primitives are always written, while null
     * strings and a null products list are left out.
     */
    public c_2 serialize() throws b_2 {
        c_2 json = new c_2();
        json.b("id", this.id);
        json.b("isActive", this.isActive);
        json.b("status", this.status);
        if (this.start != null) {
            json.a("start", (Object)this.start);
        }
        if (this.end != null) {
            json.a("end", (Object)this.end);
        }
        if (this.name != null) {
            json.a("name", (Object)this.name);
        }
        if (this.templateName != null) {
            json.a("templateName", (Object)this.templateName);
        }
        if (this.templateStyle != null) {
            json.a("templateStyle", (Object)this.templateStyle);
        }
        if (this.templateType != null) {
            json.a("templateType", (Object)this.templateType);
        }
        if (this.img != null) {
            json.a("img", (Object)this.img);
        }
        if (this.url != null) {
            json.a("url", (Object)this.url);
        }
        json.b("displayOrder", this.displayOrder);
        if (this.location != null) {
            json.a("location", (Object)this.location);
        }
        if (this.products != null) {
            a_2 array = new a_2();
            for (SSProductDto product : this.products) {
                // Null products are dropped from the output array.
                if (product == null) continue;
                array.a(product.serialize());
            }
            json.a("products", array);
        }
        return json;
    }
}
