package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

public class InvoiceSignalOption {

	public int id;

	public String name;

	public static InvoiceSignalOption deserialize(String s) throws b_2 {
		return (s == null || s.isEmpty()) ? null : deserialize(new c_2(s));
	}

	/**
	 * Returns null for null, the c_2.a sentinel, or a non-positive b(); otherwise id is always
	 * read and name only when j("name") is false.
	 */
	public static InvoiceSignalOption deserialize(c_2 json) throws b_2 {
		if (json == null || json == c_2.a || json.length() <= 0) {
			return null;
		}
		InvoiceSignalOption o = new InvoiceSignalOption();
		o.id = json.optInt("id");
		if (!json.isNull("name")) {
			o.name = json.optString("name", null);
		}
		return o;
	}

	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		json.b("id", this.id);
		// A null name omits the key entirely, so deserialize leaves name null again.
		if (this.name != null) {
			json.a("name", (Object) this.name);
		}
		return json;
	}

}
