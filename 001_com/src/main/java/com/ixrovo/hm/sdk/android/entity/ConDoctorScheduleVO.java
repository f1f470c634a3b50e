/*
 * Serializable doctor schedule entry holding an entry id, the doctor id, a content string and
 * three long time values, mapped to and from JSON. Missing long keys read as 0, and a missing or
 * JSON-null "content" stays null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConDoctorScheduleVO
  implements Serializable
{
  private static final long serialVersionUID = -3198904257802231267L;
  public String content;
  public long doctorId;
  public long endTime;
  public long id;
  public long scheduleDate;
  public long startTime;

  /**
   * Null or empty text returns null before parsing; text that is not a JSON object throws
   * JSONException.
   */
  public static ConDoctorScheduleVO deserialize(String json)
    throws JSONException
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new JSONObject(json));
  }

  /**
   * Returns null for null, JSONObject.NULL or an object whose length() is not above zero.
   */
  public static ConDoctorScheduleVO deserialize(JSONObject jsonObject) throws JSONException
  {
    ConDoctorScheduleVO vo = null;
    if ((jsonObject != null) && (jsonObject != JSONObject.NULL) && (jsonObject.length() > 0)) {
      vo = new ConDoctorScheduleVO();
      vo.id = jsonObject.optLong("id");
      vo.doctorId = jsonObject.optLong("doctorId");
      if (!jsonObject.isNull("content")) {
        vo.content = jsonObject.optString("content", null);
      }
      // The date and time fields are read as plain longs, with no unit conversion and no check on
      // how they relate to each other.
      vo.scheduleDate = jsonObject.optLong("scheduleDate");
      vo.startTime = jsonObject.optLong("startTime");
      vo.endTime = jsonObject.optLong("endTime");
    }
    return vo;
  }

  /**
   * All five long fields are always written and only content is optional, so the output always
   * deserializes back to a non-null entry.
   */
  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("id", this.id);
    jsonObject.put("doctorId", this.doctorId);
    if (this.content != null) {
      jsonObject.put("content", (Object) this.content);
    }
    jsonObject.put("scheduleDate", this.scheduleDate);
    jsonObject.put("startTime", this.startTime);
    jsonObject.put("endTime", this.endTime);
    return jsonObject;
  }
}
