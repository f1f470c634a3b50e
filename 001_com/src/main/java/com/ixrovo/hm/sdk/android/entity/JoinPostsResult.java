package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

public class JoinPostsResult {

	public boolean success;

	public static JoinPostsResult deserialize(String s) throws b_2 {
		return (s == null || s.isEmpty()) ? null : deserialize(new c_2(s));
	}

	public static JoinPostsResult deserialize(c_2 json) throws b_2 {
		// Null, the c_2.a sentinel or a non-positive b() gives null instead of a result with
		// success false.
		if (json == null || json == c_2.a || json.length() <= 0) {
			return null;
		}
		JoinPostsResult o = new JoinPostsResult();
		o.success = json.optBoolean("success");
		return o;
	}

	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		json.b("success", this.success);
		return json;
	}

}
