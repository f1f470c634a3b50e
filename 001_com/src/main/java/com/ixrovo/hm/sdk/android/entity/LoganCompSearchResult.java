/*
 * Holds the combined search response: a list of dbqz entries plus one sub-result per category,
 * each built and written by that type's own deserialize and serialize. deserialize(String) parses
 * the text and hands the JSONObject to deserialize(JSONObject), which fills each field from the
 * key of the same name. serialize goes through the same keys in the same order and leaves out any
 * field that is null. Both doctors and famousDoctors use LoganDoctorResult.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 * 综合查询
 *
 */
public class LoganCompSearchResult implements Serializable {
	
	private static final long serialVersionUID = 206071761036178860L;
	
	/**
	 * Null when the dbqzs key is missing or not an array; otherwise it holds one entry per
	 * non-empty object element, so it can be shorter than the JSON array.
	 */
	public List<LoganSearchDBQZEntity> dbqzs;
	public LoganSickResult sicks;
	public LoganDoctorResult doctors;
	public LoganIMResult ims;
	public LoganMedicineResult medicines;
	public LoganNewsResult information;
	public LoganEvaluationResult evaluations;
	public LoganDoctorResult famousDoctors;
	public LoganHealthRecordResult healthRecords;
	
	/**
	 * Returns null for null or empty text; malformed text makes the JSONObject constructor throw
	 * JSONException.
	 */
	public static LoganCompSearchResult deserialize(
			final String string) throws org.json.JSONException {
		if (string == null || string.isEmpty())
			return null;
		JSONObject jo = new JSONObject(string);
		return LoganCompSearchResult.deserialize(jo);
	}

	public static LoganCompSearchResult deserialize(
			final JSONObject jo) throws org.json.JSONException {
		// Null, the JSONObject.NULL sentinel, or a JSONObject whose length() is not positive all yield null, the same as
		// for an empty string.
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0)
			return null;
		
		LoganCompSearchResult compSearchResult = new LoganCompSearchResult();
		
		//dbqzs
		JSONArray ja = jo.optJSONArray("dbqzs");
		// Elements that are not objects, or are empty objects, are skipped. For an array of three
		// where the second is {}, the list gets two entries, though its capacity uses the full
		// length of three.
		if (ja != null) {
			final int size = ja.length();
			compSearchResult.dbqzs = new ArrayList<LoganSearchDBQZEntity>(size);
			for (int i = 0; i < size; i++) {
				JSONObject joDBQZ = ja.optJSONObject(i);
				if (joDBQZ == null || joDBQZ == JSONObject.NULL || joDBQZ.length() <= 0)
					continue;
				compSearchResult.dbqzs.add(LoganSearchDBQZEntity.deserialize(joDBQZ));
			}
		}
		
		//sicks
		compSearchResult.sicks = LoganSickResult.deserialize(jo.optJSONObject("sicks"));
		
		//doctors
		compSearchResult.doctors = LoganDoctorResult.deserialize(jo.optJSONObject("doctors"));
		
		compSearchResult.ims = LoganIMResult.deserialize(jo.optJSONObject("ims"));
		
		compSearchResult.medicines = LoganMedicineResult.deserialize(jo.optJSONObject("medicines"));
		
		compSearchResult.information = LoganNewsResult.deserialize(jo.optJSONObject("information"));
		
		compSearchResult.evaluations = LoganEvaluationResult.deserialize(jo.optJSONObject("evaluations"));
		
		// Read with the same parser as doctors; the two fields differ only by key.
		compSearchResult.famousDoctors = LoganDoctorResult.deserialize(jo.optJSONObject("famousDoctors"));
		
		compSearchResult.healthRecords = LoganHealthRecordResult.deserialize(jo.optJSONObject("healthRecords"));
		
		return compSearchResult;
	}

	public JSONObject serialize() throws org.json.JSONException {
		JSONObject jo = new JSONObject();
		
		//dbqzs
		if (this.dbqzs != null) {
			// A non-null but empty list still writes dbqzs as an empty array, so the key's
			// presence tells an empty list from a null one; null elements are dropped.
			JSONArray ja = new JSONArray();
			for (LoganSearchDBQZEntity e : this.dbqzs) {
				if (e != null)
					ja.put(e.serialize());
			}
			jo.put("dbqzs", ja);
		}

		//sicks
		if (this.sicks != null) {
			jo.put("sicks", this.sicks.serialize());
		}
		
		//doctors
		if (this.doctors != null) {
			jo.put("doctors", this.doctors.serialize());
		}
		
		if (this.ims != null) {
			jo.put("ims", this.ims.serialize());
		}
		
		if (this.medicines != null) {
			jo.put("medicines", this.medicines.serialize());
		}
		
		if (this.information != null) {
			jo.put("information", this.information.serialize());
		}
		
		if (this.evaluations != null) {
			jo.put("evaluations", this.evaluations.serialize());
		}
		
		if (this.famousDoctors != null) {
			jo.put("famousDoctors", this.famousDoctors.serialize());
		}
		
		if (this.healthRecords != null) {
			jo.put("healthRecords", this.healthRecords.serialize());
		}
		
		return jo;
	}
}
