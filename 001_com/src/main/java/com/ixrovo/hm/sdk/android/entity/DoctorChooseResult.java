package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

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
      obj = DoctorChooseResult.deserialize(new c_2(jsonStr));
    }
    return obj;
  }

  /**
   * Returns null for null, c_2.a or an empty object.
   */
  public static DoctorChooseResult deserialize(c_2 jsonObject)
      throws org.json.JSONException {
    DoctorChooseResult obj = null;
    if (jsonObject != null && jsonObject != c_2.a
        && jsonObject.length() > 0) {
      obj = new DoctorChooseResult();
      // A missing doctorId gives the default from q; baseResult is null when its nested object is
      // missing.
      obj.doctorId = jsonObject.optLong("doctorId");
      obj.baseResult = BaseResult
          .deserialize(jsonObject.p("baseResult"));
    }
    return obj;
  }

  public c_2 serialize() throws org.json.JSONException {
    c_2 jsonObject = new c_2();
    jsonObject.b("doctorId", doctorId);
    // A null baseResult is left out, while doctorId is always written.
    if (baseResult != null) {
      jsonObject.a("baseResult", baseResult.serialize());
    }
    return jsonObject;
  }
}
