package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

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
	public static TmDoctorSchedule deserialize(String json) throws b_2 {
		// A null or empty string returns null rather than throwing.
		return (json != null && !json.isEmpty())? deserialize(new c_2(json)) : null;
	} // End method

	public static TmDoctorSchedule deserialize(c_2 json) throws b_2 {
		TmDoctorSchedule obj = null;

		// Null, the shared c_2.a instance, or an object for which b() is not positive all yield
		// null.
		if (
			(json != null) && (json != c_2.a)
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

	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		json.b("id", this.id);
		json.b("doctorId", this.doctorId);
		// A null content is left out of the output, so it reads back as null.
		if(this.content != null) {
			json.a("content", (Object) this.content);
		} // End if
		json.b("scheduleDate", this.scheduleDate);
		json.b("startTime", this.startTime);
		json.b("endTime", this.endTime);
		return json;
	} // End method

}
