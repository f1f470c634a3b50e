/*
 * Wraps a single boolean flag for exchange as JSON, round-tripping it under the key value.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PedometerAddContact implements Serializable {
	private static final long serialVersionUID = 4546193829863279091L;
	public boolean value;

	public JSONObject serialize() throws JSONException {
		JSONObject obj = new JSONObject();
		// Always written, so a default instance serializes as value false.
		obj.put("value", this.value);
		return obj;
	}

	public static PedometerAddContact deserialize(String string) throws JSONException {
		if (string != null && !string.isEmpty()) {
			return deserialize(new JSONObject(string));
		}
		return null;
	}

	public static PedometerAddContact deserialize(JSONObject object) throws JSONException {
		if (object == null || object == JSONObject.NULL || object.length() <= 0) {
			return null;
		}
		PedometerAddContact data = new PedometerAddContact();
		// A missing key reads as false, so an absent flag cannot be told apart from an explicit
		// false.
		data.value = object.optBoolean("value");
		return data;
	}
}
