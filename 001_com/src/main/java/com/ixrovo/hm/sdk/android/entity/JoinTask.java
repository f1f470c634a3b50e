/*
 * Holds task ids plus two habit lists and converts them to and from a JSONObject. deserialize
 * reads taskIds into a primitive array and builds each habit through Habit.deserialize. serialize
 * writes the three keys back and passes each non-null habit to Habit.serialize. The key names in
 * the two methods must match for a round trip.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinTask implements Serializable {
	private static final long serialVersionUID = -3112844998041745692L;

	public long[] taskIds;

	public List<Habit> habits;

	public List<Habit> ignoreHabits;

	public static JoinTask deserialize(String s) throws org.json.JSONException {
		// There is no null or empty guard, so the string is passed straight to the JSONObject
		// constructor.
		return deserialize(new JSONObject(s));
	}

	public static JoinTask deserialize(JSONObject json) throws org.json.JSONException {
		// Only null and the JSONObject.NULL sentinel are rejected; there is no length() check here, unlike the
		// nested Habit entries.
		if (json == null || json == JSONObject.NULL) {
			return null;
		}
		JoinTask o = new JoinTask();
		JSONArray json_taskIds = json.optJSONArray("taskIds");
		if (json_taskIds != null) {
			int len = json_taskIds.length();
			// The array keeps one slot per source entry, and optLong yields 0 for a slot that is
			// null or not numeric, so [5,"x",null] becomes {5, 0, 0}.
			o.taskIds = new long[len];
			for (int i = 0; i < len; i++) {
				o.taskIds[i] = json_taskIds.optLong(i);
			}
		}
		JSONArray json_habits = json.optJSONArray("habits");
		if (json_habits != null) {
			int len = json_habits.length();
			o.habits = new ArrayList<Habit>(len);
			for (int i = 0; i < len; i++) {
				// Unlike taskIds, habit entries that are not non-empty objects are skipped, so
				// habits can hold fewer items than the source array.
				JSONObject jso = json_habits.optJSONObject(i);
				if (jso == null || jso == JSONObject.NULL || jso.length() <= 0) {
					continue;
				}
				o.habits.add(Habit.deserialize(jso));
			}
		}
		JSONArray json_ignoreHabits = json.optJSONArray("ignoreHabits");
		if (json_ignoreHabits != null) {
			int len = json_ignoreHabits.length();
			o.ignoreHabits = new ArrayList<Habit>(len);
			for (int i = 0; i < len; i++) {
				JSONObject jso = json_ignoreHabits.optJSONObject(i);
				if (jso == null || jso == JSONObject.NULL || jso.length() <= 0) {
					continue;
				}
				o.ignoreHabits.add(Habit.deserialize(jso));
			}
		}
		return o;
	}

	/**
	 * A JoinTask with all three fields null serializes to {}, and deserialize, having no length()
	 * check, turns that back into a JoinTask with all fields null rather than into null.
	 */
	public JSONObject serialize() throws org.json.JSONException {
		JSONObject json = new JSONObject();
		if (this.taskIds != null) {
			JSONArray jsonTaskIds = new JSONArray();
			for (long l : this.taskIds) {
				jsonTaskIds.put(l);
			}
			json.put("taskIds", jsonTaskIds);
		}
		if (this.habits != null) {
			JSONArray jsonHabits = new JSONArray();
			for (Habit habit : this.habits) {
				if (habit != null) {
					jsonHabits.put(habit.serialize());
				}
			}
			json.put("habits", jsonHabits);
		}
		if (this.ignoreHabits != null) {
			JSONArray jsonIgnoreHabits = new JSONArray();
			for (Habit habit : this.ignoreHabits) {
				if (habit != null) {
					jsonIgnoreHabits.put(habit.serialize());
				}
			}
			json.put("ignoreHabits", jsonIgnoreHabits);
		}
		return json;
	}

}
