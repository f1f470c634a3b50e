/*
 * Carries a sixteen-field record keyed by sessionId between org.json objects and public fields.
 * The String overload parses text and delegates to the JSONObject overload, which reads each key;
 * serialize writes them back under the same names. Numeric fields default to 0 when absent, while
 * each string is set only when its key exists and is not JSON null, so otherwise it stays null and
 * is then left out of the serialized output.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultingEvalua implements Serializable {

	private static final long serialVersionUID = 6270680850661991837L;

	public long sessionId;
	public String duserName;
	public int evaluate;
	public String time;
	public String userName;
	public String rate;
	public long rateTime;
	public String mainSuit;
	public int age;
	public String gender;
	public String diagnosisResult;
	public String doctorSuggestion;
	public String recommondTasksIds;
	public int archiveStatus;
	public String nick;
	public String title;

	/**
	 * Unlike the guarded String overloads, empty or malformed text throws JSONException from the
	 * JSONObject constructor.
	 */
	public static ConsultingEvalua deserialize(String jsonString) throws JSONException {
		return deserialize(new JSONObject(jsonString));
	}

	public static ConsultingEvalua deserialize(JSONObject json) throws JSONException {
		ConsultingEvalua model = null;
		// Any non-null object, even {}, produces a model.
		if (json != null && json != JSONObject.NULL) {
			model = new ConsultingEvalua();
			model.sessionId = json.optLong("sessionId");
			// isNull is true both for a missing key and for JSON null, so either case leaves
			// duserName null.
			if (!json.isNull("duserName"))
				model.duserName = json.optString("duserName", null);
			model.evaluate = json.optInt("evaluate");
			if (!json.isNull("time"))
				model.time = json.optString("time", null);
			if (!json.isNull("userName"))
				model.userName = json.optString("userName", null);
			// rate is kept as text while rateTime is a long; a numeric value such as "rate":4.5
			// becomes the string "4.5" through optString's coercion.
			if (!json.isNull("rate"))
				model.rate = json.optString("rate", null);
			model.rateTime = json.optLong("rateTime");
			if (!json.isNull("mainSuit"))
				model.mainSuit = json.optString("mainSuit", null);
			model.age = json.optInt("age");
			if (!json.isNull("gender"))
				model.gender = json.optString("gender", null);
			if (!json.isNull("diagnosisResult"))
				model.diagnosisResult = json.optString("diagnosisResult", null);
			if (!json.isNull("doctorSuggestion"))
				model.doctorSuggestion = json.optString("doctorSuggestion", null);
			if (!json.isNull("recommondTasksIds"))
				model.recommondTasksIds = json.optString("recommondTasksIds", null);
			model.archiveStatus = json.optInt("archiveStatus");
			if (!json.isNull("nick"))
				model.nick = json.optString("nick", null);
			if (!json.isNull("title"))
				model.title = json.optString("title", null);
		}
		return model;
	}

	/**
	 * Primitives are written unconditionally, so sessionId, evaluate, rateTime, age and
	 * archiveStatus appear as 0 even when the input lacked them.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("sessionId", sessionId);
		if (duserName != null)
			json.put("duserName", duserName);
		json.put("evaluate", evaluate);
		if (time != null)
			json.put("time", time);
		if (userName != null)
			json.put("userName", userName);
		if (rate != null)
			json.put("rate", rate);
		json.put("rateTime", rateTime);
		if (mainSuit != null)
			json.put("mainSuit", mainSuit);
		json.put("age", age);
		if (gender != null)
			json.put("gender", gender);
		if (diagnosisResult != null)
			json.put("diagnosisResult", diagnosisResult);
		if (doctorSuggestion != null)
			json.put("doctorSuggestion", doctorSuggestion);
		if (recommondTasksIds != null)
			json.put("recommondTasksIds", recommondTasksIds);
		json.put("archiveStatus", archiveStatus);
		if (nick != null)
			json.put("nick", nick);
		if (title != null)
			json.put("title", title);
		return json;
	}

}
