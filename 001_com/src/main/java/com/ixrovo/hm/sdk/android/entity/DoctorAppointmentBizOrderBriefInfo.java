/*
 * Reads and writes the short form of an appointment order, which is the appointment details, the
 * doctor and the service status, as org.json objects. Nested parts go through their own
 * deserialize and serialize. Null fields are skipped when writing. If all three fields are null,
 * serialize gives {}, and deserializing that gives null because empty objects are rejected.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生服务约诉订单简要信息
 */
public class DoctorAppointmentBizOrderBriefInfo {
  /**
   * 约诉详细信息
   */
  public DoctorAppointmentInfo doctorAppointmentInfo;

  /**
   * 医生信息
   */
  public DoctorInfo tmDoctorInfo;

  /**
   * 服务状态
   */
  public String serviceStatus;

  public static DoctorAppointmentBizOrderBriefInfo deserialize(String jsonStr)
      throws org.json.JSONException {
    DoctorAppointmentBizOrderBriefInfo obj = null;
    if (jsonStr != null && !jsonStr.isEmpty()) {
      obj = DoctorAppointmentBizOrderBriefInfo.deserialize(new JSONObject(jsonStr));
    }
    return obj;
  }

  public static DoctorAppointmentBizOrderBriefInfo deserialize(
      JSONObject jsonObject) throws org.json.JSONException {
    DoctorAppointmentBizOrderBriefInfo obj = null;
    // Null, the JSONObject.NULL sentinel or an object with no entries give null instead of an empty brief.
    if (jsonObject != null && jsonObject != JSONObject.NULL
        && jsonObject.length() > 0) {
      obj = new DoctorAppointmentBizOrderBriefInfo();
      obj.doctorAppointmentInfo = DoctorAppointmentInfo.deserialize(jsonObject
          .optJSONObject("doctorAppointmentInfo"));
      obj.tmDoctorInfo = DoctorInfo
          .deserialize(jsonObject.optJSONObject("tmDoctorInfo"));
      // A missing key and an explicit JSON null both leave serviceStatus null.
      if (!jsonObject.isNull("serviceStatus")) {
        obj.serviceStatus = jsonObject.optString("serviceStatus", null);
      }
    }
    return obj;
  }

  /**
   * Nothing is written for a null field, so the keys in the output are exactly the non-null
   * fields.
   */
  public JSONObject serialize() throws org.json.JSONException {
    JSONObject jsonObject = new JSONObject();
    if (doctorAppointmentInfo != null) {
      jsonObject.put("doctorAppointmentInfo", doctorAppointmentInfo.serialize());
    }
    if (tmDoctorInfo != null) {
      jsonObject.put("tmDoctorInfo", tmDoctorInfo.serialize());
    }
    if (serviceStatus != null) {
      jsonObject.put("serviceStatus", (Object) serviceStatus);
    }
    return jsonObject;
  }
}
