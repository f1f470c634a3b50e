package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class KeyValuePairList {

	public List<KeyValuePair> value;

	public static KeyValuePairList deserialize(String s) throws b_2 {
		return (s == null || s.isEmpty()) ? null : deserialize(new c_2(s));
	}

	public static KeyValuePairList deserialize(c_2 json) throws b_2 {
		// Null, the c_2.a sentinel or a non-positive b() gives null; a missing value array leaves
		// the list null instead of empty.
		if (json == null || json == c_2.a || json.length() <= 0) {
			return null;
		}
		KeyValuePairList o = new KeyValuePairList();
		a_2 json_value = json.o("value");
		if (json_value != null) {
			int len = json_value.length();
			o.value = new ArrayList<KeyValuePair>(len);
			for (int i = 0; i < len; i++) {
				c_2 jso = json_value.o(i);
				// Entries that are null, the sentinel or fail the b() check are skipped, so the
				// list can be shorter than the source.
				if (jso == null || jso == c_2.a || jso.length() <= 0) {
					continue;
				}
				o.value.add(KeyValuePair.deserialize(jso));
			}
		}
		return o;
	}

	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		if (this.value != null) {
			a_2 jsonValue = new a_2();
			for (KeyValuePair keyValuePairVO : this.value) {
				// Null pairs are dropped, so the output array can be shorter than the list.
				if (keyValuePairVO != null) {
					jsonValue.a(keyValuePairVO.serialize());
				}
			}
			json.a("value", jsonValue);
		}
		return json;
	}

}
