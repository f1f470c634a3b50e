/*
 * Carries one phone appointment's ids, phone number, day and time window, and converts it to and
 * from org.json objects. deserialize(String) parses the text and delegates to
 * deserialize(JSONObject). That method reads the four id fields and day as longs, and reads each
 * text field only when it is present and non-null. serialize always writes the five numeric fields
 * and writes each text field only when it is set. Its output therefore always has at least five
 * keys and reads back as a non-null object.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生服务约诉详细信息
 */
public class DoctorAppointmentInfo implements Serializable {
  private static final long serialVersionUID = 3564956271448175423L;

  /**
   * 服务订单id
   */
  public long bizOrder;

  /**
   * 医生服务id
   */
  public long serverOrderId;

  /**
   * 订单项id
   */
  public long serviceOrderItemId;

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

  /**
   * 医生姓名
   */
  public String doctorName;

  public static DoctorAppointmentInfo deserialize(String jsonStr)
      throws JSONException {
    DoctorAppointmentInfo obj = null;
    if (jsonStr != null && !jsonStr.isEmpty()) {
      obj = DoctorAppointmentInfo.deserialize(new JSONObject(jsonStr));
    }
    return obj;
  }

  /**
   * Returns null for null, the JSONObject.NULL sentinel or an object with no entries.
   */
  public static DoctorAppointmentInfo deserialize(JSONObject jsonObject)
      throws JSONException {
    DoctorAppointmentInfo obj = null;
    if (jsonObject != null && jsonObject != JSONObject.NULL
        && jsonObject.length() > 0) {
      obj = new DoctorAppointmentInfo();
      // Each optLong gives 0 for a missing key or for a value that cannot be read as a number, so
      // an id of 0 can also mean absent.
      obj.bizOrder = jsonObject.optLong("bizOrder");
      obj.serverOrderId = jsonObject.optLong("serverOrderId");
      obj.serviceOrderItemId = jsonObject.optLong("serviceOrderItemId");
      obj.doctorId = jsonObject.optLong("doctorId");
      // isNull covers both a missing key and an explicit JSON null, so these string fields stay
      // null in either case.
      if (!jsonObject.isNull("telephone")) {
        obj.telephone = jsonObject.optString("telephone", null);
      }
      // day is read as a long. The startTime and endTime strings are not parsed or checked against
      // it.
      obj.day = jsonObject.optLong("day");
      if (!jsonObject.isNull("startTime")) {
        obj.startTime = jsonObject.optString("startTime", null);
      }
      if (!jsonObject.isNull("endTime")) {
        obj.endTime = jsonObject.optString("endTime", null);
      }
      if (!jsonObject.isNull("doctorName")) {
        obj.doctorName = jsonObject.optString("doctorName", null);
      }
    }
    return obj;
  }

  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("bizOrder", bizOrder);
    jsonObject.put("serverOrderId", serverOrderId);
    jsonObject.put("serviceOrderItemId", serviceOrderItemId);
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
    if (doctorName != null) {
      jsonObject.put("doctorName", (Object) doctorName);
    }
    return jsonObject;
  }
}
