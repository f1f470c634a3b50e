package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务日程
 */
public class TmDoctorSchedule{

	/**
	 * id
	 */ 
	public long id;

	/**
	 * 医师id
	 */ 
	public long doctorId;

	/**
	 * 日程内容
	 */ 
	public String content;

	/**
	 * 日期
	 */ 
	public long scheduleDate;

	/**
	 * 开始时间
	 */ 
	public long startTime;

	/**
	 * 结束时间
	 */ 
	public long endTime;


	// JSON serialize/deserialize
	public static TmDoctorSchedule deserialize(String json) throws JSONException {
		// A null or empty string returns null rather than throwing.
		return (json != null && !json.isEmpty())? deserialize(new JSONObject(json)) : null;
	} // End method

	public static TmDoctorSchedule deserialize(JSONObject json) throws JSONException {
		TmDoctorSchedule obj = null;

		// Null, the shared JSONObject.NULL instance, or an object for which length() is not positive all yield
		// null.
		if (
			(json != null) && (json != JSONObject.NULL)
			&& (json.length() > 0)
			) {
			obj = new TmDoctorSchedule();

			obj.id = json.optLong("id");

			obj.doctorId = json.optLong("doctorId");

			// The content key is skipped when j reports it, so content stays null.
			if (json.isNull("content") == false) {
				obj.content = json.optString("content", null);
			} // End if

			obj.scheduleDate = json.optLong("scheduleDate");

			obj.startTime = json.optLong("startTime");

			obj.endTime = json.optLong("endTime");
		} // End if

		return obj;
	} // End method

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", this.id);
		json.put("doctorId", this.doctorId);
		// A null content is left out of the output, so it reads back as null.
		if(this.content != null) {
			json.put("content", (Object) this.content);
		} // End if
		json.put("scheduleDate", this.scheduleDate);
		json.put("startTime", this.startTime);
		json.put("endTime", this.endTime);
		return json;
	} // End method

}
