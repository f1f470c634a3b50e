package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

public class PostCommentParam {
	public int evaluate;
	public String rate;

	/**
	 * A null or empty string gives null without parsing.
	 */
	public static PostCommentParam deserialize(String jsonStr) throws b_2 {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new c_2(jsonStr)) : null;
	}

	public static PostCommentParam deserialize(c_2 jsonObject) throws b_2 {
		// Null, c_2.a, or an object whose b() is not positive all give null.
		if (jsonObject == null || jsonObject == c_2.a  || jsonObject.length() <= 0) {
			return null;
		}

		PostCommentParam entity = new PostCommentParam();

		// evaluate
		entity.evaluate = jsonObject.optInt("evaluate");

		// rate
		if (!jsonObject.isNull("rate")) {
			// rate stays null unless the j check on its key is false.
			entity.rate = jsonObject.optString("rate", null);
		}

		return entity;
	}

	public c_2 serialize() throws b_2 {
		c_2 jsonObject = new c_2();

		// evaluate
		jsonObject.b("evaluate", evaluate);

		// rate
		if (rate != null) {
			jsonObject.a("rate", (Object) rate);
		}

		return jsonObject;
	}
}
