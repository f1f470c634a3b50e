/*
 * Holds a page of health-record hits: a page field plus a list of LoganHealthRecordEntity, read
 * and written under the page and healthRecords keys. It declares page itself rather than
 * inheriting it.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * @hide
 * 查询健康档案
 */
public class LoganHealthRecordResult implements Serializable {

	private static final long serialVersionUID = -807139533806892335L;

	public LoganPage page;
	
	public List<LoganHealthRecordEntity> healthRecords;

	public static LoganHealthRecordResult deserialize(
			final String string) throws org.json.JSONException {
		if (string == null || string.isEmpty())
			return null;
		JSONObject jo = new JSONObject(string);
		return LoganHealthRecordResult.deserialize(jo);
	}


	/**
	 * Returns null for null, JSON null or empty input. Elements of healthRecords that are not
	 * objects or are empty are skipped, so every list entry is non-null.
	 */
	public static LoganHealthRecordResult deserialize(
			final JSONObject jo) throws org.json.JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0)
			return null;
		
		LoganHealthRecordResult result = new LoganHealthRecordResult();
		
		result.page = LoganPage.deserialize(jo.optJSONObject("page"));

		JSONArray ja = jo.optJSONArray("healthRecords");
		if (ja != null) {
			final int size = ja.length();
			result.healthRecords = new ArrayList<LoganHealthRecordEntity>(size);
			for (int i = 0; i < size; i++) {
				JSONObject joRecord = ja.optJSONObject(i);
				if (joRecord == null || joRecord == JSONObject.NULL || joRecord.length() <= 0)
					continue;
				result.healthRecords.add(LoganHealthRecordEntity.deserialize(joRecord));
			}
		}
		return result;
	}
	
	public JSONObject serialize() throws org.json.JSONException {
		JSONObject jo = new JSONObject();
		
		if (this.page != null)
			jo.put("page", this.page.serialize());

		// A null list omits the key; an empty one writes [].
		if (this.healthRecords != null) {
			JSONArray ja = new JSONArray();
			for (LoganHealthRecordEntity e : this.healthRecords) {
				if (e != null)
					ja.put(e.serialize());
			}
			jo.put("healthRecords", ja);
		}
		return jo;
	}
}
