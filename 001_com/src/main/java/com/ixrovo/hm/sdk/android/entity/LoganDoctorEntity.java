/*
 * Maps one doctor record between JSON and fields. deserialize reads each key into the field of the
 * same name and serialize writes them back. Numbers and booleans are always present in the output,
 * and strings only when non-null. getPatients turns the patient count into display text capped at
 * 9999+.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生实体
 *
 */
public class LoganDoctorEntity implements Serializable {

	private static final long serialVersionUID = -8632788752991847482L;
	
	public long id;
	public String name;
	public String dept;
	public String jobTitle;
	public String headImg;
	public int patients;
	public boolean isFamous;
	public String goodField;
	public boolean isOrderFull;
	public String hospital;
	public String doctorType;
	public int doctorSource;

	/**
	 * Null or empty text gives null; malformed JSON throws JSONException from the parser.
	 */
	public static LoganDoctorEntity deserialize(
			final String string) throws JSONException {
		if (string == null || string.isEmpty())
			return null;
		JSONObject jo = new JSONObject(string);
		return LoganDoctorEntity.deserialize(jo);
	}

	public static LoganDoctorEntity deserialize(
			final JSONObject jo) throws JSONException {
		// An empty object yields null rather than an entity with default values.
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0)
			return null;
		
		LoganDoctorEntity doctor = new LoganDoctorEntity();
		// Numeric and boolean fields are always read; string fields are assigned only when the isNull()
		// check on that key is false, otherwise they stay null.
		doctor.id = jo.optLong("id");
		if (!jo.isNull("name"))
			doctor.name = jo.optString("name", null);
		if (!jo.isNull("dept"))
			doctor.dept = jo.optString("dept", null);
		if (!jo.isNull("jobTitle"))
			doctor.jobTitle = jo.optString("jobTitle", null);
		if (!jo.isNull("headImg"))
			doctor.headImg = jo.optString("headImg", null);
		// A missing number reads as 0 and a missing boolean as false, so after parsing an absent
		// key looks the same as a real zero or false.
		doctor.patients = jo.optInt("patients");
		doctor.isFamous = jo.optBoolean("isFamous");
		if (!jo.isNull("goodField"))
			doctor.goodField = jo.optString("goodField", null);
		doctor.isOrderFull = jo.optBoolean("isOrderFull");
		if (!jo.isNull("hospital"))
			doctor.hospital = jo.optString("hospital", null);
		if (!jo.isNull("doctorType"))
			doctor.doctorType = jo.optString("doctorType", null);
		doctor.doctorSource = jo.optInt("doctorSource");
		return doctor;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();
		// id, patients, isFamous, isOrderFull and doctorSource are always written, even when 0 or
		// false; the (Object) cast on strings picks the put(String, Object) overload.
		jo.put("id", this.id);
		if (this.name != null)
			jo.put("name", (Object) this.name);
		if (this.dept != null)
			jo.put("dept", (Object) this.dept);
		if (this.jobTitle != null)
			jo.put("jobTitle", (Object) this.jobTitle);
		if (this.headImg != null)
			jo.put("headImg", (Object) this.headImg);
		jo.put("patients", this.patients);
		jo.put("isFamous", this.isFamous);
		if (this.goodField != null)
			jo.put("goodField", (Object) this.goodField);
		jo.put("isOrderFull", this.isOrderFull);
		if (this.hospital != null)
			jo.put("hospital", (Object) this.hospital);
		if (this.doctorType != null)
			jo.put("doctorType", (Object) this.doctorType);
		jo.put("doctorSource", this.doctorSource);
		return jo;
	}

	@Override
	public String toString() {
		return "LoganDoctorEntity{" +
				"id=" + id +
				", name='" + name + '\'' +
				", dept='" + dept + '\'' +
				", jobTitle='" + jobTitle + '\'' +
				", headImg='" + headImg + '\'' +
				", patients=" + patients +
				", isFamous=" + isFamous +
				", goodField='" + goodField + '\'' +
				", isOrderFull=" + isOrderFull +
				", hospital='" + hospital + '\'' +
				'}';
	}

	/**
	 * Returns the count as decimal text, or 9999+ above 9999: 9999 gives "9999" and 12000 gives
	 * "9999+"; a negative count is printed as it is.
	 */
	public String getPatients() {
		return patients>9999?"9999+":patients+"";
	}
}
