package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

public class KeyValuePair {

	public String key;

	public String value;

	public static KeyValuePair deserialize(String s) throws b_2 {
		return (s == null || s.isEmpty()) ? null : deserialize(new c_2(s));
	}

	public static KeyValuePair deserialize(c_2 json) throws b_2 {
		// Null, the c_2.a sentinel or a non-positive b() gives null; otherwise key and value stay
		// null whenever j() reports them.
		if (json == null || json == c_2.a || json.length() <= 0) {
			return null;
		}
		KeyValuePair o = new KeyValuePair();
		if (!json.isNull("key")) {
			o.key = json.optString("key", null);
		}
		if (!json.isNull("value")) {
			o.value = json.optString("value", null);
		}
		return o;
	}

	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		// Null fields are omitted rather than written, so deserialize restores them as null.
		if (this.key != null) {
			json.a("key", (Object) this.key);
		}
		if (this.value != null) {
			json.a("value", (Object) this.value);
		}
		return json;
	}

}
