package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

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
   * Null or empty text returns null without parsing.
   */
  public static ConDoctorScheduleVO deserialize(String json)
    throws b_2
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new c_2(json));
  }

  /**
   * Returns null for null, c_2.a or an object whose b() is not above zero.
   */
  public static ConDoctorScheduleVO deserialize(c_2 jsonObject) throws b_2
  {
    ConDoctorScheduleVO vo = null;
    if ((jsonObject != null) && (jsonObject != c_2.a) && (jsonObject.length() > 0)) {
      vo = new ConDoctorScheduleVO();
      vo.id = jsonObject.optLong("id");
      vo.doctorId = jsonObject.optLong("doctorId");
      if (!jsonObject.isNull("content")) {
        vo.content = jsonObject.optString("content", null);
      }
      // The date and time fields are longs read with q and written back unchanged by serialize.
      vo.scheduleDate = jsonObject.optLong("scheduleDate");
      vo.startTime = jsonObject.optLong("startTime");
      vo.endTime = jsonObject.optLong("endTime");
    }
    return vo;
  }

  public c_2 serialize() throws b_2 {
    c_2 jsonObject = new c_2();
    jsonObject.b("id", this.id);
    jsonObject.b("doctorId", this.doctorId);
    // A null content is omitted, while every long is always written, even when zero.
    if (this.content != null) {
      jsonObject.a("content", (Object) this.content);
    }
    jsonObject.b("scheduleDate", this.scheduleDate);
    jsonObject.b("startTime", this.startTime);
    jsonObject.b("endTime", this.endTime);
    return jsonObject;
  }
}
