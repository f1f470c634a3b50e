/*
 * Holds a friend's step count, ranking and money amount, converted to and from a flat JSON object.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendStepVO implements Serializable {

	public double money;

	public int ranking;

	public int step;

	public static FriendStepVO deserialize(String jsonData) throws JSONException {
		if (jsonData == null || jsonData.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonData));
	}

	public static FriendStepVO deserialize(JSONObject json) throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0)
			return null;

		FriendStepVO data = new FriendStepVO();

		// A missing or null key leaves the field at 0. A money value that is present but
		// non-numeric becomes NaN through optDouble, and JSONObject.put in serialize then rejects
		// it with JSONException.
		if (!json.isNull("money")) {
			data.money = json.optDouble("money");
		}

		if (!json.isNull("ranking")) {
			data.ranking = json.optInt("ranking");
		}

		if (!json.isNull("step")) {
			data.step = json.optInt("step");
		}

		return data;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put("money", this.money);
		json.put("ranking", this.ranking);
		json.put("step", this.step);

		return json;
	}

}
