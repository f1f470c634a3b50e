/*
 * Pairs a patient's relation to a doctor, held as a string, with that doctor's DoctorInfo, and
 * converts both to and from org.json objects. The doctor part goes through DoctorInfo's own
 * deserialize and serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 患者相关的医生
 * 
 * 
 */
public class DoctorRelation implements Serializable {
  private static final long serialVersionUID = 3035868596304808200L;

  /**
   * 和该医生的关系
   */
  public String relation;

  /**
   * 医生信息
   */
  public DoctorInfo tmDoctorInfo;

  public static DoctorRelation deserialize(String jsonStr)
      throws org.json.JSONException {
    DoctorRelation obj = null;
    if (jsonStr != null && !jsonStr.isEmpty()) {
      obj = DoctorRelation.deserialize(new JSONObject(jsonStr));
    }
    return obj;
  }

  /**
   * Returns null for null, JSONObject.NULL or an empty object.
   */
  public static DoctorRelation deserialize(JSONObject jsonObject)
      throws org.json.JSONException {
    DoctorRelation obj = null;
    if (jsonObject != null && jsonObject != JSONObject.NULL
        && jsonObject.length() > 0) {
      obj = new DoctorRelation();
      // A missing key and an explicit JSON null both leave relation null.
      if (!jsonObject.isNull("relation")) {
        obj.relation = jsonObject.optString("relation", null);
      }
      obj.tmDoctorInfo = DoctorInfo
          .deserialize(jsonObject.optJSONObject("tmDoctorInfo"));
    }
    return obj;
  }

  /**
   * Only non-null fields are written. With both fields null the output is {}, which deserialize
   * returns as null.
   */
  public JSONObject serialize() throws org.json.JSONException {
    JSONObject jsonObject = new JSONObject();
    if (relation != null) {
      jsonObject.put("relation", (Object) relation);
    }
    if (tmDoctorInfo != null) {
      jsonObject.put("tmDoctorInfo", tmDoctorInfo.serialize());
    }
    return jsonObject;
  }
}
