/*
 * Maps a JSON object holding two arrays of habit objects, "habits" and "ignoreHabits", to and from
 * two lists of Habit. deserialize(JSONObject) builds each list from its array and hands every
 * element to Habit.deserialize; serialize writes the lists back through Habit.serialize. A key
 * missing from the input leaves its list null, and serialize then omits that key, so a missing
 * array and an empty array stay distinct across a round trip.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class AcceptPostsHabitResult {

    /**
     * Null when "habits" was missing or not an array; elements that are not non-empty objects are
     * dropped, so the size can be below the JSON array length.
     */
    public List<Habit> habits;
    public List<Habit> ignoreHabits;

    /**
     * Null or empty text gives null rather than an empty result; malformed text throws
     * JSONException.
     */
    public static AcceptPostsHabitResult deserialize(String string) throws JSONException {
        return string != null && !string.isEmpty() ? deserialize(new JSONObject(string)) : null;
    }

    /**
     * Returns null for null, JSONObject.NULL or an object with no keys; any other object gives a
     * result, even when neither array key is present.
     */
    public static AcceptPostsHabitResult deserialize(JSONObject jsonObject) throws JSONException {
        AcceptPostsHabitResult acceptPostsHabitResult = null;
        if(jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            acceptPostsHabitResult = new AcceptPostsHabitResult();
            JSONArray jsonArray = jsonObject.optJSONArray("habits");
            if(jsonArray != null) {
                JSONObject tempJsonObject = null;
                int size = jsonArray.length();
                // The capacity is the array length, an upper bound because skipped elements are
                // not added; for example [{"a":1}, {}, 5] yields a list of one Habit.
                acceptPostsHabitResult.habits = new ArrayList<Habit>(size);
                for(int i = 0; i < size; i++) {
                    tempJsonObject = jsonArray.optJSONObject(i);
                    if(tempJsonObject != null && tempJsonObject != JSONObject.NULL && tempJsonObject.length() > 0) {
                        acceptPostsHabitResult.habits.add(Habit.deserialize(tempJsonObject));
                    }
                }
            }
            // The second array goes through the same skip rules, reusing the jsonArray variable
            // after the first list is built.
            jsonArray = jsonObject.optJSONArray("ignoreHabits");
            if(jsonArray != null) {
                JSONObject tempJsonObject = null;
                int size = jsonArray.length();
                acceptPostsHabitResult.ignoreHabits = new ArrayList<Habit>(size);
                for(int i = 0; i < size; i++) {
                    tempJsonObject = jsonArray.optJSONObject(i);
                    if(tempJsonObject != null && tempJsonObject != JSONObject.NULL && tempJsonObject.length() > 0) {
                        acceptPostsHabitResult.ignoreHabits.add(Habit.deserialize(tempJsonObject));
                    }
                }
            }
        }
        return acceptPostsHabitResult;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if(habits != null) {
            JSONArray jsonArray = new JSONArray();
            for(Habit tempObject : habits) {
                // Null list entries are skipped rather than written as JSON null, so the written
                // array can be shorter than the list.
                if(tempObject != null) {
                    jsonArray.put(tempObject.serialize());
                }
            }
            jsonObject.put("habits", jsonArray);
        }
        if(ignoreHabits != null) {
            JSONArray jsonArray = new JSONArray();
            for(Habit tempObject : ignoreHabits) {
                if(tempObject != null) {
                    jsonArray.put(tempObject.serialize());
                }
            }
            jsonObject.put("ignoreHabits", jsonArray);
        }
        return jsonObject;
    }

}
