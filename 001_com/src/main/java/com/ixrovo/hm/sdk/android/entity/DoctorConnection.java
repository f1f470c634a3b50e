/*
 * Holds whether a consultation with one doctor is allowed, as a doctor id and a flag. It converts
 * them to and from an org.json object, and both keys are always written.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于表示当前患者是否可以向该医生发起咨询
 */
public class DoctorConnection implements Serializable {
  private static final long serialVersionUID = -6479579937151467982L;

  /**
   * 医生id
   */
  public long doctorId;

  /**
   * 布尔值，表示是否可以发起咨询
   */
  public boolean isValid;

  public static DoctorConnection deserialize(String jsonStr)
      throws JSONException {
    DoctorConnection obj = null;
    if (jsonStr != null && !jsonStr.isEmpty()) {
      obj = DoctorConnection.deserialize(new JSONObject(jsonStr));
    }
    return obj;
  }

  /**
   * Null, JSONObject.NULL or an empty object give null instead of a connection.
   */
  public static DoctorConnection deserialize(JSONObject jsonObject)
      throws JSONException {
    DoctorConnection obj = null;
    if (jsonObject != null && jsonObject != JSONObject.NULL
        && jsonObject.length() > 0) {
      obj = new DoctorConnection();
      obj.doctorId = jsonObject.optLong("doctorId");
      // A missing or unreadable isValid reads as false, so an absent flag means a consultation is
      // not allowed.
      obj.isValid = jsonObject.optBoolean("isValid");
    }
    return obj;
  }

  /**
   * Both keys are always present, so the output reads back as a non-null connection.
   */
  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("doctorId", doctorId);
    jsonObject.put("isValid", isValid);
    return jsonObject;
  }
}
