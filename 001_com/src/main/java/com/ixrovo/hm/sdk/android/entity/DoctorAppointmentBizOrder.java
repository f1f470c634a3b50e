/*
 * Converts one appointment order, made up of its appointment, doctor, summary, status, paid fee
 * and evaluation, to and from org.json objects. deserialize(String) parses the text and passes the
 * result to deserialize(JSONObject), which builds each nested part through that type's own
 * deserialize. serialize works the other way, calling each nested part's serialize. Null nested
 * parts stay null on read and are left out on write. actualTotalFee is always written, so an order
 * whose reference fields are all null still serializes to a non-empty object, and that object
 * reads back as a non-null order.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生服务约诉详情
 */
public class DoctorAppointmentBizOrder implements Serializable {
  private static final long serialVersionUID = -3901403011851173957L;

  /**
   * 约诉信息
   */
  public DoctorAppointmentInfo doctorAppointmentInfo;

  /**
   * 医生信息
   */
  public DoctorInfo tmDoctorInfo;

  /**
   * 名医列表的VO摘要对象
   */
  public FamousDoctorSummaryInfo famousDoctorSummaryInfo;

  /**
   * 服务状态
   */
  public String serviceStatus;

  /**
   * 实际支付价格
   */
  public long actualTotalFee;

  /**
   * 评价内容信息
   */
  public ServiceEvaluateInfo serviceEvaluateInfo;

  /**
   * Returns null for a null or empty string instead of parsing, so callers must handle a null
   * result as well as a thrown JSONException.
   */
  public static DoctorAppointmentBizOrder deserialize(String jsonStr)
      throws org.json.JSONException {
    DoctorAppointmentBizOrder obj = null;
    if (jsonStr != null && !jsonStr.isEmpty()) {
      obj = DoctorAppointmentBizOrder.deserialize(new JSONObject(jsonStr));
    }
    return obj;
  }

  public static DoctorAppointmentBizOrder deserialize(JSONObject jsonObject)
      throws org.json.JSONException {
    DoctorAppointmentBizOrder obj = null;
    // Null, the JSONObject.NULL sentinel, and an object with no entries (length() is 0) all give null rather than
    // an empty order.
    if (jsonObject != null && jsonObject != JSONObject.NULL
        && jsonObject.length() > 0) {
      obj = new DoctorAppointmentBizOrder();
      // optJSONObject gives null for a missing or non-object key.
      // DoctorAppointmentInfo.deserialize returns null for null, so such a key leaves this field
      // null.
      obj.doctorAppointmentInfo = DoctorAppointmentInfo.deserialize(jsonObject
          .optJSONObject("doctorAppointmentInfo"));
      obj.tmDoctorInfo = DoctorInfo
          .deserialize(jsonObject.optJSONObject("tmDoctorInfo"));
      obj.famousDoctorSummaryInfo = FamousDoctorSummaryInfo
          .deserialize(jsonObject.optJSONObject("famousDoctorSummaryInfo"));
      // isNull is true for a missing key and for an explicit JSON null. Either case leaves
      // serviceStatus null, and a JSON null never reaches optString, which would turn it into the
      // text "null".
      if (!jsonObject.isNull("serviceStatus")) {
        obj.serviceStatus = jsonObject.optString("serviceStatus", null);
      }
      // A missing or non-numeric actualTotalFee reads as 0, so a stored 0 cannot be told apart
      // from an absent fee.
      obj.actualTotalFee = jsonObject.optLong("actualTotalFee");
      obj.serviceEvaluateInfo = ServiceEvaluateInfo.deserialize(jsonObject
          .optJSONObject("serviceEvaluateInfo"));
    }
    return obj;
  }

  public JSONObject serialize() throws org.json.JSONException {
    JSONObject jsonObject = new JSONObject();
    if (doctorAppointmentInfo != null) {
      jsonObject.put("doctorAppointmentInfo", doctorAppointmentInfo.serialize());
    }
    if (tmDoctorInfo != null) {
      jsonObject.put("tmDoctorInfo", tmDoctorInfo.serialize());
    }
    if (famousDoctorSummaryInfo != null) {
      jsonObject.put("famousDoctorSummaryInfo",
          famousDoctorSummaryInfo.serialize());
    }
    if (serviceStatus != null) {
      jsonObject.put("serviceStatus", (Object) serviceStatus);
    }
    jsonObject.put("actualTotalFee", actualTotalFee);
    if (serviceEvaluateInfo != null) {
      jsonObject.put("serviceEvaluateInfo", serviceEvaluateInfo.serialize());
    }
    return jsonObject;
  }
}
