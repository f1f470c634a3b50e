/*
 * Assembles a home payload of forums, group entries and evaluations, reading and writing each part
 * through its own type: ForumList for forums, GroupInfo for each group and HealthEvaluation for
 * each evaluation. deserialize(JSONObject) requires all three keys, while serialize writes only
 * the parts that are not null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthHome {
	public ForumList forums;
	public List<GroupInfo> groupInfos;
	public List<HealthEvaluation> healthEvaluations;

	public static HealthHome deserialize(String json) throws org.json.JSONException {
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	
	public static HealthHome deserialize(JSONObject jo) throws org.json.JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) return null;
		HealthHome result = new HealthHome();
		// getJSONObject throws JSONException when forums is missing or not an object.
		result.forums = ForumList.deserialize(jo.getJSONObject("forums"));
		JSONArray ja2 = jo.getJSONArray("groupInfos");
		if (ja2 != null) {
			int len = ja2.length();
			result.groupInfos = new ArrayList<GroupInfo>(len);
			for (int i = 0; i < len; i++) {
				JSONObject jo2 = ja2.getJSONObject(i);
				// Empty objects are skipped here and in the evaluation loop below, so each list
				// can be shorter than its array.
				if (jo2 != null && jo2 != JSONObject.NULL && jo2.length() > 0) {
					result.groupInfos.add(GroupInfo.deserialize(jo2));
				}
			}
		}
		JSONArray ja3 = jo.getJSONArray("healthEvaluations");
		if (ja3 != null) {
			int len = ja3.length();
			result.healthEvaluations = new ArrayList<HealthEvaluation>(len);
			for (int i = 0; i < len; i++) {
				JSONObject jo3 = ja3.getJSONObject(i);
				if (jo3 != null && jo3 != JSONObject.NULL && jo3.length() > 0) {
					result.healthEvaluations.add(HealthEvaluation.deserialize(jo3));
				}
			}
		}
		return result;
	}
	
	public JSONObject serialize() throws org.json.JSONException {
		JSONObject jo = new JSONObject();
		if (forums != null) jo.put("forums", forums.serialize());
		if (groupInfos != null) {
			JSONArray ja2 = new JSONArray();
			for (GroupInfo ent : groupInfos) {
				if (ent != null) ja2.put(ent.serialize());
			}
			jo.put("groupInfos", ja2);
		}
		// Null entries are dropped from both arrays, and a null list leaves its key out.
		if (healthEvaluations != null) {
			JSONArray ja3 = new JSONArray();
			for (HealthEvaluation ent : healthEvaluations) {
				if (ent != null) ja3.put(ent.serialize());
			}
			jo.put("healthEvaluations", ja3);
		}
		return jo;
	}
}
