/*
 * Holds one page of evaluation results: the inherited page plus a list of LoganEvaluationEntity,
 * mapped to the page and evaluations keys by a mirrored deserialize and serialize pair.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 *
 */
public class LoganEvaluationResult extends BaseLoganResult {

	/**
	 * Null when evaluations is absent or not an array; otherwise it holds one entry per non-empty
	 * object element.
	 */
	public List<LoganEvaluationEntity> evaluations;

	public LoganEvaluationResult() {
	}

	public static LoganEvaluationResult deserialize(
			final String string) throws org.json.JSONException {
		if (string == null || string.isEmpty())
			return null;
		JSONObject jo = new JSONObject(string);
		return LoganEvaluationResult.deserialize(jo);
	}
	
	public static LoganEvaluationResult deserialize(
			final JSONObject jo) throws org.json.JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0)
			return null;
		
		LoganEvaluationResult result = new LoganEvaluationResult();
		
		result.page = LoganPage.deserialize(jo.optJSONObject("page"));

		JSONArray ja = jo.optJSONArray("evaluations");
		if (ja != null) {
			final int size = ja.length();
			result.evaluations = new ArrayList<LoganEvaluationEntity>(size);
			// Skipping non-object and empty elements keeps null out of the list, since
			// LoganEvaluationEntity.deserialize returns null for an empty object. With [{},
			// {"id":5}], the list holds only the id 5 entry.
			for (int i = 0; i < size; i++) {
				JSONObject evaluation = ja.optJSONObject(i);
				if (evaluation == null || evaluation == JSONObject.NULL || evaluation.length() <= 0)
					continue;
				result.evaluations.add(LoganEvaluationEntity.deserialize(evaluation));
			}
		}
		return result;
	}
	
	public JSONObject serialize() throws org.json.JSONException {
		JSONObject jo = new JSONObject();
		
		if (this.page != null)
			jo.put("page", this.page.serialize());
		
		// An empty list still writes evaluations as []; null entries are not written.
		if (this.evaluations != null) {
			JSONArray ja = new JSONArray();
			for (LoganEvaluationEntity e : this.evaluations) {
				if (e != null)
					ja.put(e.serialize());
			}
			jo.put("evaluations", ja);
		}
		
		return jo;
	}
}
