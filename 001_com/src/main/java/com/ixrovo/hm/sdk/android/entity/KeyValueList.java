package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class KeyValueList {

	public List<KeyValuePair> keyValue;

	public static KeyValueList deserialize(String s) throws b_2 {
		return (s == null || s.isEmpty()) ? null : deserialize(new c_2(s));
	}

	public static KeyValueList deserialize(c_2 json) throws b_2 {
		// Null, the c_2.a sentinel or a non-positive b() gives null; a missing keyValue array
		// leaves the list null instead of empty.
		if (json == null || json == c_2.a || json.length() <= 0) {
			return null;
		}
		KeyValueList o = new KeyValueList();
		a_2 json_keyValue = json.o("keyValue");
		if (json_keyValue != null) {
			int len = json_keyValue.length();
			o.keyValue = new ArrayList<KeyValuePair>(len);
			for (int i = 0; i < len; i++) {
				c_2 jso = json_keyValue.o(i);
				// Entries that are null, the sentinel or fail the b() check are skipped, so list
				// positions can drift from the source array.
				if (jso == null || jso == c_2.a || jso.length() <= 0) {
					continue;
				}
				o.keyValue.add(KeyValuePair.deserialize(jso));
			}
		}
		return o;
	}

	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		if (this.keyValue != null) {
			a_2 jsonKeyValue = new a_2();
			for (KeyValuePair keyValuePair : this.keyValue) {
				// Null pairs are left out, so a round trip can shorten the list.
				if (keyValuePair != null) {
					jsonKeyValue.a(keyValuePair.serialize());
				}
			}
			json.a("keyValue", jsonKeyValue);
		}
		return json;
	}

}
