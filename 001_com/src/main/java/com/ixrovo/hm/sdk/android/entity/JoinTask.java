package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class JoinTask implements Serializable {
	private static final long serialVersionUID = -3112844998041745692L;

	public long[] taskIds;

	public List<Habit> habits;

	public List<Habit> ignoreHabits;

	public static JoinTask deserialize(String s) throws org.json.JSONException {
		// There is no null or empty guard, so the string is passed straight to the c_2
		// constructor.
		return deserialize(new c_2(s));
	}

	public static JoinTask deserialize(c_2 json) throws org.json.JSONException {
		// Only null and the c_2.a sentinel are rejected; there is no b() check here, unlike the
		// nested Habit entries.
		if (json == null || json == c_2.a) {
			return null;
		}
		JoinTask o = new JoinTask();
		a_2 json_taskIds = json.o("taskIds");
		if (json_taskIds != null) {
			int len = json_taskIds.length();
			// The array is sized from the JSON length and every slot is filled, so no ids are
			// skipped, unlike the habit lists below.
			o.taskIds = new long[len];
			for (int i = 0; i < len; i++) {
				o.taskIds[i] = json_taskIds.optLong(i);
			}
		}
		a_2 json_habits = json.o("habits");
		if (json_habits != null) {
			int len = json_habits.length();
			o.habits = new ArrayList<Habit>(len);
			for (int i = 0; i < len; i++) {
				c_2 jso = json_habits.o(i);
				// Null, sentinel or empty habits are dropped, so habits can be shorter than the
				// source array.
				if (jso == null || jso == c_2.a || jso.length() <= 0) {
					continue;
				}
				o.habits.add(Habit.deserialize(jso));
			}
		}
		a_2 json_ignoreHabits = json.o("ignoreHabits");
		if (json_ignoreHabits != null) {
			int len = json_ignoreHabits.length();
			o.ignoreHabits = new ArrayList<Habit>(len);
			for (int i = 0; i < len; i++) {
				c_2 jso = json_ignoreHabits.o(i);
				if (jso == null || jso == c_2.a || jso.length() <= 0) {
					continue;
				}
				o.ignoreHabits.add(Habit.deserialize(jso));
			}
		}
		return o;
	}

	public c_2 serialize() throws org.json.JSONException {
		c_2 json = new c_2();
		if (this.taskIds != null) {
			a_2 jsonTaskIds = new a_2();
			for (long l : this.taskIds) {
				jsonTaskIds.a(l);
			}
			json.a("taskIds", jsonTaskIds);
		}
		if (this.habits != null) {
			a_2 jsonHabits = new a_2();
			for (Habit habit : this.habits) {
				// Null habits are skipped on output, so they are not kept on a round trip.
				if (habit != null) {
					jsonHabits.a(habit.serialize());
				}
			}
			json.a("habits", jsonHabits);
		}
		if (this.ignoreHabits != null) {
			a_2 jsonIgnoreHabits = new a_2();
			for (Habit habit : this.ignoreHabits) {
				if (habit != null) {
					jsonIgnoreHabits.a(habit.serialize());
				}
			}
			json.a("ignoreHabits", jsonIgnoreHabits);
		}
		return json;
	}

}
