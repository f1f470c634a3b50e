/*
 * Maps the request for booking a phone appointment with a doctor to and from org.json objects:
 * order id, doctor id, phone number, day and time window. Reading goes through deserialize(String)
 * into deserialize(JSONObject). serialize writes the three numeric fields every time and each
 * string only when it is non-null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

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
      throws JSONException {
    DoctorAppointmentParam obj = null;
    if (jsonStr != null && !jsonStr.isEmpty()) {
      obj = DoctorAppointmentParam.deserialize(new JSONObject(jsonStr));
    }
    return obj;
  }

  /**
   * Null, JSONObject.NULL or an empty object give null rather than an empty parameter object.
   */
  public static DoctorAppointmentParam deserialize(JSONObject jsonObject)
      throws JSONException {
    DoctorAppointmentParam obj = null;
    if (jsonObject != null && jsonObject != JSONObject.NULL
        && jsonObject.length() > 0) {
      obj = new DoctorAppointmentParam();
      // Missing or non-numeric ids and day become 0 through optLong.
      obj.serverOrderId = jsonObject.optLong("serverOrderId");
      obj.doctorId = jsonObject.optLong("doctorId");
      // A missing string and an explicit JSON null both leave the field null.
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

  /**
   * Output always holds serverOrderId, doctorId and day. A new parameter object with no strings
   * set still serializes to three keys, for example {serverOrderId:0, doctorId:0, day:0}.
   */
  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("serverOrderId", serverOrderId);
    jsonObject.put("doctorId", doctorId);
    if (telephone != null) {
      jsonObject.put("telephone", (Object) telephone);
    }
    jsonObject.put("day", day);
    if (startTime != null) {
      jsonObject.put("startTime", (Object) startTime);
    }
    if (endTime != null) {
      jsonObject.put("endTime", (Object) endTime);
    }
    return jsonObject;
  }
}
