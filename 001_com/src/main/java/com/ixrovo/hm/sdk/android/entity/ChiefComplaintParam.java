/*
 * Patient complaint form holding name, contact, age, gender, a diagnosis flag and several image
 * addresses, converted to and from JSON with matching keys. The String overload turns away null or
 * empty text; otherwise it parses the text and delegates to the JSONObject overload. Missing
 * numeric keys read as 0, and missing or JSON-null string keys stay null. serialize mirrors this
 * by skipping null strings.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChiefComplaintParam
  implements Serializable
{
  private static final long serialVersionUID = 4930546408022363776L;
  public String assayImgUrl;
  public int age;
  public String description;
  public int gender;
  public String infectedPartImgUrl;
  public int isDiagnosed;
  public String medicalRecordImgUrl;
  public String patientName;
  public long patientUserId;
  public String phoneNo;
  public String videoImgUrl;

  /**
   * Text that is not a JSON object makes the JSONObject constructor throw JSONException, which
   * propagates to the caller.
   */
  public static ChiefComplaintParam deserialize(String json)
    throws JSONException
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new JSONObject(json));
  }

  /**
   * Returns null for null, JSONObject.NULL or an object whose length() is not above zero.
   */
  public static ChiefComplaintParam deserialize(JSONObject jsonObject) throws JSONException {
    ChiefComplaintParam param = null;
    if ((jsonObject != null) && (jsonObject != JSONObject.NULL) && (jsonObject.length() > 0)) {
      param = new ChiefComplaintParam();
      if (!jsonObject.isNull("description")) {
        param.description = jsonObject.optString("description", null);
      }
      if (!jsonObject.isNull("patientName")) {
        param.patientName = jsonObject.optString("patientName", null);
      }
      // optInt yields 0 when the key is absent or cannot be read as a number, so a form without
      // "gender" or "age" reads as 0 for each.
      param.gender = jsonObject.optInt("gender");
      param.age = jsonObject.optInt("age");
      if (!jsonObject.isNull("assayImgUrl")) {
        param.assayImgUrl = jsonObject.optString("assayImgUrl", null);
      }
      if (!jsonObject.isNull("videoImgUrl")) {
        param.videoImgUrl = jsonObject.optString("videoImgUrl", null);
      }
      if (!jsonObject.isNull("infectedPartImgUrl")) {
        param.infectedPartImgUrl = jsonObject.optString("infectedPartImgUrl", null);
      }
      if (!jsonObject.isNull("medicalRecordImgUrl")) {
        param.medicalRecordImgUrl = jsonObject.optString("medicalRecordImgUrl", null);
      }
      param.isDiagnosed = jsonObject.optInt("isDiagnosed");
      if (!jsonObject.isNull("phoneNo")) {
        param.phoneNo = jsonObject.optString("phoneNo", null);
      }
      // patientUserId is read as a long, matching the long it is serialized from.
      param.patientUserId = jsonObject.optLong("patientUserId");
    }
    return param;
  }

  /**
   * gender, age, isDiagnosed and patientUserId are written unconditionally, so the output always
   * has at least four keys and a round trip through deserialize never yields null.
   */
  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    if (this.description != null) {
      jsonObject.put("description", (Object) this.description);
    }
    if (this.patientName != null) {
      jsonObject.put("patientName", (Object) this.patientName);
    }
    jsonObject.put("gender", this.gender);
    jsonObject.put("age", this.age);
    if (this.assayImgUrl != null) {
      jsonObject.put("assayImgUrl", (Object) this.assayImgUrl);
    }
    if (this.videoImgUrl != null) {
      jsonObject.put("videoImgUrl", (Object) this.videoImgUrl);
    }
    if (this.infectedPartImgUrl != null) {
      jsonObject.put("infectedPartImgUrl", (Object) this.infectedPartImgUrl);
    }
    if (this.medicalRecordImgUrl != null) {
      jsonObject.put("medicalRecordImgUrl", (Object) this.medicalRecordImgUrl);
    }
    jsonObject.put("isDiagnosed", this.isDiagnosed);
    if (this.phoneNo != null) {
      jsonObject.put("phoneNo", (Object) this.phoneNo);
    }
    jsonObject.put("patientUserId", this.patientUserId);
    return jsonObject;
  }
}
