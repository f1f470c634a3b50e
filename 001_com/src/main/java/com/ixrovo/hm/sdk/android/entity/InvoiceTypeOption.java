package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * isDisabled is neither read nor written by deserialize or serialize, so it always starts false
 * after deserialize and is lost on a round trip.
 */
public class InvoiceTypeOption implements Serializable {
	private static final long serialVersionUID = -9028412804021680583L;

	public int id;

	public String name;

	public boolean isDisabled = false;

	public static InvoiceTypeOption deserialize(String s) throws b_2 {
		return (s == null || s.isEmpty()) ? null : deserialize(new c_2(s));
	}

	public static InvoiceTypeOption deserialize(c_2 json) throws b_2 {
		if (json == null || json == c_2.a || json.length() <= 0) {
			return null;
		}
		InvoiceTypeOption o = new InvoiceTypeOption();
		o.id = json.optInt("id");
		// name stays null when j("name") is true.
		if (!json.isNull("name")) {
			o.name = json.optString("name", null);
		}
		return o;
	}

	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		json.b("id", this.id);
		if (this.name != null) {
			json.a("name", (Object) this.name);
		}
		return json;
	}

}
