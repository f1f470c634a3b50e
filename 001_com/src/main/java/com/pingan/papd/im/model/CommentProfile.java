/*
 * Holds a consultation rating with a numeric evaluate and a text rate, and converts it to and from
 * JSONObject.
 */
package com.pingan.papd.im.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentProfile implements Serializable {

	public int evaluate;

	public String rate;

	public static CommentProfile deserialize(String message)
			throws JSONException {
		JSONObject json = new JSONObject(message);
		return deserialize(json);
	}

	public static CommentProfile deserialize(JSONObject json)
			throws JSONException {
		// Returns null for both a Java null and JSONObject.NULL. Missing keys give 0 for evaluate
		// and "" for rate, through optInt and optString.
		if (json != null && json != JSONObject.NULL) {
			CommentProfile result = new CommentProfile();
			result.evaluate = json.optInt("evaluate");
			result.rate = json.optString("rate");
			return result;
		} else {
			return null;
		}
	}

	public JSONObject serialize() throws JSONException {
		JSONObject result = new JSONObject();
		// evaluate is always written, 0 included; rate is written only when it is not null.
		result.put("evaluate", evaluate);
		if (rate != null) {
			result.put("rate", rate);
		}

		return result;
	}
}
