/*
 * Holds an id, a name and an isDisabled flag, and maps the first two to and from a JSONObject;
 * deserialize(String) parses non-empty text before delegating to deserialize(JSONObject).
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceTypeOption implements Serializable {
	private static final long serialVersionUID = -9028412804021680583L;

	public int id;

	public String name;

	/**
	 * isDisabled is neither read nor written by the JSON methods, so a deserialized option always
	 * has it false.
	 */
	public boolean isDisabled = false;

	public static InvoiceTypeOption deserialize(String s) throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(s));
	}

	public static InvoiceTypeOption deserialize(JSONObject json) throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		InvoiceTypeOption o = new InvoiceTypeOption();
		// optInt falls back to 0 when id is absent.
		o.id = json.optInt("id");
		// name stays null when isNull("name") is true.
		if (!json.isNull("name")) {
			o.name = json.optString("name", null);
		}
		return o;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", this.id);
		if (this.name != null) {
			json.put("name", (Object) this.name);
		}
		return json;
	}

}
