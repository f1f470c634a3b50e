package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceSignalOption {

	public int id;

	public String name;

	public static InvoiceSignalOption deserialize(String s) throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(s));
	}

	/**
	 * Returns null for null, the JSONObject.NULL sentinel, or a non-positive length(); otherwise id is always
	 * read and name only when isNull("name") is false.
	 */
	public static InvoiceSignalOption deserialize(JSONObject json) throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		InvoiceSignalOption o = new InvoiceSignalOption();
		o.id = json.optInt("id");
		if (!json.isNull("name")) {
			o.name = json.optString("name", null);
		}
		return o;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", this.id);
		// A null name omits the key entirely, so deserialize leaves name null again.
		if (this.name != null) {
			json.put("name", (Object) this.name);
		}
		return json;
	}

}
