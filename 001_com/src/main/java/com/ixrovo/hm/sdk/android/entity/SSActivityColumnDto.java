/*
 * Describes one column of an activity page, with scalar settings, text fields and a list of
 * SSProductDto, and converts it to and from a JSON object. deserialize reads all scalar and text
 * fields first and the "products" array last, delegating each product to SSProductDto.deserialize.
 * serialize mirrors this through SSProductDto.serialize. Text fields and products stay null when
 * absent and are left out of the output when null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

    public static SSActivityColumnDto deserialize(String string) throws JSONException {
        if (string == null || string.isEmpty()) return null;
        JSONObject json = new JSONObject(string);
        return SSActivityColumnDto.deserialize(json);
    }

    public static SSActivityColumnDto deserialize(JSONObject json) throws JSONException {
        SSActivityColumnDto dto = null;
        // Null is returned for null, for JSONObject.NULL, or when length() is zero or less. No fields are set in
        // that case.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) return dto;
        dto = new SSActivityColumnDto();
        // optLong, optBoolean and optInt fall back to 0, false and 0 when a key is missing or
        // unreadable, so these fields are always set.
        dto.id = json.optLong("id");
        dto.isActive = json.optBoolean("isActive");
        dto.status = json.optInt("status");
        // A missing key and an explicit JSON null both leave the field null. start and end are
        // kept as raw text, with no date parsing.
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
        // displayOrder falls back to 0 when missing.
        dto.displayOrder = json.optInt("displayOrder");
        if (!json.isNull("location")) {
            dto.location = json.optString("location", null);
        }
        // optJSONArray returns null when "products" is missing or holds something other than an
        // array, such as a string. The early return then leaves products null.
        JSONArray array = json.optJSONArray("products");
        // Because of this early return, products must stay the last field read. A field read after
        // this point would be skipped whenever products is absent.
        if (array == null) return dto;
        int count = array.length();
        dto.products = new ArrayList<SSProductDto>(count);
        for (int i = 0; i < count; ++i) {
            JSONObject element = array.optJSONObject(i);
            // Elements failing the null, JSONObject.NULL or length() checks are skipped, so product positions are
            // not preserved.
            if (element == null || element == JSONObject.NULL || element.length() <= 0) continue;
            // Example: {"id":5,"products":[{},{"id":9}]} yields products with one entry whose id
            // is 9, since the empty first element is skipped.
            dto.products.add(SSProductDto.deserialize(element));
        }
        return dto;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // id, isActive, status and displayOrder are always written, so serialize never returns an
        // empty object.
        json.put("id", this.id);
        json.put("isActive", this.isActive);
        json.put("status", this.status);
        if (this.start != null) {
            json.put("start", (Object)this.start);
        }
        if (this.end != null) {
            json.put("end", (Object)this.end);
        }
        if (this.name != null) {
            json.put("name", (Object)this.name);
        }
        if (this.templateName != null) {
            json.put("templateName", (Object)this.templateName);
        }
        if (this.templateStyle != null) {
            json.put("templateStyle", (Object)this.templateStyle);
        }
        if (this.templateType != null) {
            json.put("templateType", (Object)this.templateType);
        }
        if (this.img != null) {
            json.put("img", (Object)this.img);
        }
        if (this.url != null) {
            json.put("url", (Object)this.url);
        }
        json.put("displayOrder", this.displayOrder);
        if (this.location != null) {
            json.put("location", (Object)this.location);
        }
        if (this.products != null) {
            JSONArray array = new JSONArray();
            for (SSProductDto product : this.products) {
                // Null list entries are dropped, so the written array can be shorter than
                // products.
                if (product == null) continue;
                array.put(product.serialize());
            }
            json.put("products", array);
        }
        return json;
    }
}
