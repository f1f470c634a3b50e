package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * 医生服务电话时间约诉对象
 */
public class DoctorAppointmentParam implements Serializable {
  private static final long serialVersionUID = -135910907765250736L;

  /**
   * 服务订单ID
   */
  public long serverOrderId;

  /**
   * 医生id
   */
  public long doctorId;

  /**
   * 电话
   */
  public String telephone;

  /**
   * 约诉日期
   */
  public long day;

  /**
   * 约诉开始时间
   */
  public String startTime;

  /**
   * 约诉结束时间
   */
  public String endTime;

  public static DoctorAppointmentParam deserialize(String jsonStr)
      throws b_2 {
    DoctorAppointmentParam obj = null;
    if (jsonStr != null && !jsonStr.isEmpty()) {
      obj = DoctorAppointmentParam.deserialize(new c_2(jsonStr));
    }
    return obj;
  }

  /**
   * Null, c_2.a or an empty object give null rather than an empty parameter object.
   */
  public static DoctorAppointmentParam deserialize(c_2 jsonObject)
      throws b_2 {
    DoctorAppointmentParam obj = null;
    if (jsonObject != null && jsonObject != c_2.a
        && jsonObject.length() > 0) {
      obj = new DoctorAppointmentParam();
      obj.serverOrderId = jsonObject.optLong("serverOrderId");
      obj.doctorId = jsonObject.optLong("doctorId");
      // telephone, startTime and endTime stay null when the key is missing or holds null.
      if (!jsonObject.isNull("telephone")) {
        obj.telephone = jsonObject.optString("telephone", null);
      }
      obj.day = jsonObject.optLong("day");
      if (!jsonObject.isNull("startTime")) {
        obj.startTime = jsonObject.optString("startTime", null);
      }
      if (!jsonObject.isNull("endTime")) {
        obj.endTime = jsonObject.optString("endTime", null);
      }
    }
    return obj;
  }

  public c_2 serialize() throws b_2 {
    c_2 jsonObject = new c_2();
    // serverOrderId, doctorId and day are always written; null strings are left out.
    jsonObject.b("serverOrderId", serverOrderId);
    jsonObject.b("doctorId", doctorId);
    if (telephone != null) {
      jsonObject.a("telephone", (Object) telephone);
    }
    jsonObject.b("day", day);
    if (startTime != null) {
      jsonObject.a("startTime", (Object) startTime);
    }
    if (endTime != null) {
      jsonObject.a("endTime", (Object) endTime);
    }
    return jsonObject;
  }
}
