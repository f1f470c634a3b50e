package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

public class LifeFlag {

	public int lifeFlag;

	public String description;

	public static LifeFlag deserialize(String s) throws b_2 {
		return (s == null || s.isEmpty()) ? null : deserialize(new c_2(s));
	}

	public static LifeFlag deserialize(c_2 json) throws b_2 {
		// Null, the c_2.a sentinel or a non-positive b() gives null; lifeFlag is always read,
		// while description stays null when j() reports it.
		if (json == null || json == c_2.a || json.length() <= 0) {
			return null;
		}
		LifeFlag o = new LifeFlag();
		o.lifeFlag = json.optInt("lifeFlag");
		if (!json.isNull("description")) {
			o.description = json.optString("description", null);
		}
		return o;
	}

	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		json.b("lifeFlag", this.lifeFlag);
		// A null description omits the key, so it round-trips as null.
		if (this.description != null) {
			json.a("description", (Object) this.description);
		}
		return json;
	}

}
