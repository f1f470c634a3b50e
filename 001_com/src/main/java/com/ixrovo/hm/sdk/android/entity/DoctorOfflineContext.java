/*
 * Bundles a doctor's profile with an other-doctors flag, a description text and a list of
 * DoctorSchedule entries, and converts the bundle to and from JSON. The nested profile and each
 * schedule are parsed and written by their own deserialize and serialize methods. As in the other
 * entities, null or empty input gives null, and null fields are left out of the output.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorOfflineContext {
	public DoctorInfo doctorInfo;
	public boolean isHaveOtherDoctors;
	public String desText;
	public List<DoctorSchedule> schedules;
	
	public static DoctorOfflineContext deserialize(String src) throws JSONException {
    if (src == null || src.isEmpty()) {
      return null;
    }
    return deserialize(new JSONObject(src));
  }
  
  public static DoctorOfflineContext deserialize(JSONObject jsonObject) throws JSONException {
    if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
      return null;
    }
    DoctorOfflineContext doctorOfflineContext = new DoctorOfflineContext();
    // optJSONObject gives null for a missing or non-object value, and DoctorInfo.deserialize
    // returns null for that or for {}, so doctorInfo may be null.
    doctorOfflineContext.doctorInfo = DoctorInfo.deserialize(jsonObject.optJSONObject("doctorInfo"));
    doctorOfflineContext.isHaveOtherDoctors = jsonObject.optBoolean("isHaveOtherDoctors");
    if (!jsonObject.isNull("desText")) {
      doctorOfflineContext.desText = jsonObject.optString("desText", null);
    }
    // Left null when "schedules" is missing or not an array; empty or non-object elements are
    // skipped.
    JSONArray arraySchedules = jsonObject.optJSONArray("schedules");
    if (arraySchedules != null) {
      int numSchedules = arraySchedules.length();
      doctorOfflineContext.schedules = new ArrayList<DoctorSchedule>(numSchedules);
      for (int i = 0; i < numSchedules; ++i) {
        JSONObject scheduleJson = arraySchedules.optJSONObject(i);
        if (scheduleJson != null && scheduleJson != JSONObject.NULL && scheduleJson.length() > 0) {
          doctorOfflineContext.schedules.add(DoctorSchedule.deserialize(scheduleJson));
        }
      }
    }
    return doctorOfflineContext;
  }
  
  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    // A null profile omits the "doctorInfo" key rather than writing a JSON null.
    if (doctorInfo != null) {
      jsonObject.put("doctorInfo", doctorInfo.serialize());
    }
    jsonObject.put("isHaveOtherDoctors", isHaveOtherDoctors);
    if (desText != null) {
      jsonObject.put("desText", desText);
    }
    if (schedules != null) {
      JSONArray array = new JSONArray();
      // Null schedule entries are dropped, so the array can be shorter than the list.
      for (DoctorSchedule schedule : schedules) {
        if (schedule != null) {
          array.put(schedule.serialize());
        }
      }
      jsonObject.put("schedules", array);
    }
    return jsonObject;
  }
  
}
