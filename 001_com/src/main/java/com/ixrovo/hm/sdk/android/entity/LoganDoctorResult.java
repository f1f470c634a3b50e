/*
 * Wraps one page of doctor search hits: the inherited page field plus a list of LoganDoctorEntity,
 * read from and written to the page and doctors keys.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 * 查询医生
 *
 */
public class LoganDoctorResult extends BaseLoganResult {

	private static final long serialVersionUID = 5375341738935017734L;

	/**
	 * Null when doctors is missing or not an array; empty objects in the array are skipped, since
	 * LoganDoctorEntity.deserialize would return null for them.
	 */
	public List<LoganDoctorEntity> doctors;
	
	public LoganDoctorResult(){}

	public static LoganDoctorResult deserialize(
			final String string) throws org.json.JSONException {
		if (string == null || string.isEmpty())
			return null;
		JSONObject jo = new JSONObject(string);
		return LoganDoctorResult.deserialize(jo);
	}

	public static LoganDoctorResult deserialize(
			final JSONObject jo) throws org.json.JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0)
			return null;
		
		LoganDoctorResult doctorResult = new LoganDoctorResult();
		
		// page is declared in BaseLoganResult. Its value is whatever LoganPage.deserialize returns
		// for the page object, or for null when that key is absent or not an object.
		doctorResult.page = LoganPage.deserialize(jo.optJSONObject("page"));
		
		JSONArray ja = jo.optJSONArray("doctors");
		if (ja != null) {
			final int size = ja.length();
			doctorResult.doctors = new ArrayList<LoganDoctorEntity>(size);
			for (int i = 0; i < size; i++) {
				JSONObject joDoctor = ja.optJSONObject(i);
				if (joDoctor == null || joDoctor == JSONObject.NULL || joDoctor.length() <= 0)
					continue;
				doctorResult.doctors.add(LoganDoctorEntity.deserialize(joDoctor));
			}
		}
		return doctorResult;
	}
	
	public JSONObject serialize() throws org.json.JSONException {
		JSONObject jo = new JSONObject();

		if (this.page != null)
			jo.put("page", this.page.serialize());
		
		// A null list omits the doctors key, while an empty list writes an empty array; null
		// elements are left out.
		if (this.doctors != null) {
			JSONArray ja = new JSONArray();
			for (LoganDoctorEntity e : this.doctors) {
				if (e != null)
					ja.put(e.serialize());
			}
			jo.put("doctors", ja);
		}
		
		return jo;
	}
}
