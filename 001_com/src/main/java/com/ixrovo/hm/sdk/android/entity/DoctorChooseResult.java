/*
 * Pairs a doctor id with a BaseResult and converts both to and from org.json objects, passing the
 * result part to BaseResult's own deserialize and serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生选择结果
 * 
 */
public class DoctorChooseResult implements Serializable {
  /**
   * 医生id
   */
  public long doctorId;

  /**
   * 返回结果
   */
  public BaseResult baseResult;

  public static DoctorChooseResult deserialize(String jsonStr)
      throws org.json.JSONException {
    DoctorChooseResult obj = null;
    if (jsonStr != null && !jsonStr.isEmpty()) {
      obj = DoctorChooseResult.deserialize(new JSONObject(jsonStr));
    }
    return obj;
  }

  /**
   * Returns null for null, JSONObject.NULL or an empty object.
   */
  public static DoctorChooseResult deserialize(JSONObject jsonObject)
      throws org.json.JSONException {
    DoctorChooseResult obj = null;
    if (jsonObject != null && jsonObject != JSONObject.NULL
        && jsonObject.length() > 0) {
      obj = new DoctorChooseResult();
      // A missing or non-numeric doctorId becomes 0.
      obj.doctorId = jsonObject.optLong("doctorId");
      obj.baseResult = BaseResult
          .deserialize(jsonObject.optJSONObject("baseResult"));
    }
    return obj;
  }

  public JSONObject serialize() throws org.json.JSONException {
    JSONObject jsonObject = new JSONObject();
    // doctorId is always written, so the output is never empty and reads back as a non-null result
    // even when baseResult is null.
    jsonObject.put("doctorId", doctorId);
    if (baseResult != null) {
      jsonObject.put("baseResult", baseResult.serialize());
    }
    return jsonObject;
  }
}
