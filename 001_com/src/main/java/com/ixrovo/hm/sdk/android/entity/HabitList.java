/*
 * Wraps a list of Habit objects read from and written to a JSON "value" array, delegating each
 * element to Habit's own deserialize and serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HabitList {

	public List<Habit> value;

	public static HabitList deserialize(String jsonString) throws JSONException {
		if (jsonString == null || jsonString.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonString));
	}

	public static HabitList deserialize(JSONObject json) throws JSONException {
		HabitList model = null;
		if (json != null && json != JSONObject.NULL && json.length() > 0) {
			model = new HabitList();
			// A missing or non-array value leaves the list null, and serialize then omits the key.
			JSONArray array = json.optJSONArray("value");
			if (array != null) {
				int size = array.length();
				model.value = new ArrayList<Habit>(size);
				// The json variable is reused for each element; empty or non-object entries are
				// skipped, so [{"a":1},{}] passes only the first to Habit.deserialize.
				for (int i = 0; i < size; i++)
					if ((json = array.optJSONObject(i)) != null
							&& json != JSONObject.NULL
							&& json.length() > 0)
						model.value.add(Habit.deserialize(json));
			}
		}
		return model;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		if (value != null) {
			JSONArray array = new JSONArray();
			// Null entries in value are skipped, so the written array can be shorter than the
			// list.
			for (Habit model : value)
				if (model != null)
					array.put(model.serialize());
			json.put("value", array);
		}
		return json;
	}

}
