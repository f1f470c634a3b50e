package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.JsonArray;
import org.b.JsonException;
import org.b.JsonObject;

/**
 * Home page data made of forums plus two independent lists.
 */
public class HealthHome {
	public ForumList forums;
	public List<GroupInfo> groupInfos;
	public List<HealthEvaluation> healthEvaluations;

	public static HealthHome deserialize(String json) throws org.json.JSONException {
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JsonObject(json));
	}
	
	public static HealthHome deserialize(JsonObject jo) throws org.json.JSONException {
		if (jo == null || jo == JsonObject.NULL || jo.length() <= 0) return null;
		HealthHome result = new HealthHome();
		// A missing "forums" object leads to null when the nested deserialize gets null input.
		result.forums = ForumList.deserialize(jo.getJsonObject("forums"));
		JsonArray ja2 = jo.getJsonArray("groupInfos");
		if (ja2 != null) {
			int len = ja2.length();
			result.groupInfos = new ArrayList<GroupInfo>(len);
			for (int i = 0; i < len; i++) {
				JsonObject jo2 = ja2.getJsonObject(i);
				// Null or empty group entries are dropped.
				if (jo2 != null && jo2 != JsonObject.NULL && jo2.length() > 0) {
					result.groupInfos.add(GroupInfo.deserialize(jo2));
				}
			}
		}
		JsonArray ja3 = jo.getJsonArray("healthEvaluations");
		if (ja3 != null) {
			int len = ja3.length();
			result.healthEvaluations = new ArrayList<HealthEvaluation>(len);
			for (int i = 0; i < len; i++) {
				JsonObject jo3 = ja3.getJsonObject(i);
				// Null or empty evaluation entries are dropped.
				if (jo3 != null && jo3 != JsonObject.NULL && jo3.length() > 0) {
					result.healthEvaluations.add(HealthEvaluation.deserialize(jo3));
				}
			}
		}
		return result;
	}
	
	public JsonObject serialize() throws org.json.JSONException {
		JsonObject jo = new JsonObject();
		if (forums != null) jo.put("forums", forums.serialize());
		// Each list is written only when it is non-null, and its null elements are skipped.
		if (groupInfos != null) {
			JsonArray ja2 = new JsonArray();
			for (GroupInfo ent : groupInfos) {
				if (ent != null) ja2.put(ent.serialize());
			}
			jo.put("groupInfos", ja2);
		}
		if (healthEvaluations != null) {
			JsonArray ja3 = new JsonArray();
			for (HealthEvaluation ent : healthEvaluations) {
				if (ent != null) ja3.put(ent.serialize());
			}
			jo.put("healthEvaluations", ja3);
		}
		return jo;
	}
}
