package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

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
      obj = DoctorRelation.deserialize(new c_2(jsonStr));
    }
    return obj;
  }

  /**
   * Returns null for null, c_2.a or an empty object.
   */
  public static DoctorRelation deserialize(c_2 jsonObject)
      throws org.json.JSONException {
    DoctorRelation obj = null;
    if (jsonObject != null && jsonObject != c_2.a
        && jsonObject.length() > 0) {
      obj = new DoctorRelation();
      // relation stays null when the key is missing or holds null.
      if (!jsonObject.isNull("relation")) {
        obj.relation = jsonObject.optString("relation", null);
      }
      obj.tmDoctorInfo = DoctorInfo
          .deserialize(jsonObject.p("tmDoctorInfo"));
    }
    return obj;
  }

  public c_2 serialize() throws org.json.JSONException {
    c_2 jsonObject = new c_2();
    // Null fields are left out of the output.
    if (relation != null) {
      jsonObject.a("relation", (Object) relation);
    }
    if (tmDoctorInfo != null) {
      jsonObject.a("tmDoctorInfo", tmDoctorInfo.serialize());
    }
    return jsonObject;
  }
}
