/*
 * Holds one page of brief appointment orders plus a count, converted to and from org.json. The
 * list is filled element by element through DoctorAppointmentBizOrderBriefInfo.deserialize and
 * written back through each element's serialize. count is read and written as its own key and is
 * never derived from the list size.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生服务约诉订单简要列表
 */
public class DoctorAppointmentBizOrderBriefList {
  public List<DoctorAppointmentBizOrderBriefInfo> doctorAppointmentBizOrderBriefInfoList;
  /**
   * 数量
   */
  public int count;

  public static DoctorAppointmentBizOrderBriefList deserialize(String jsonStr)
      throws org.json.JSONException {
    DoctorAppointmentBizOrderBriefList obj = null;
    if (jsonStr != null && !jsonStr.isEmpty()) {
      obj = DoctorAppointmentBizOrderBriefList.deserialize(new JSONObject(jsonStr));
    }
    return obj;
  }

  public static DoctorAppointmentBizOrderBriefList deserialize(JSONObject jsonObject)
      throws org.json.JSONException {
    DoctorAppointmentBizOrderBriefList obj = null;
    // Returns null for null, JSONObject.NULL or an empty object, so an empty response body yields no list at
    // all.
    if (jsonObject != null && jsonObject != JSONObject.NULL
        && jsonObject.length() > 0) {
      obj = new DoctorAppointmentBizOrderBriefList();
      JSONArray items = jsonObject
          .optJSONArray("doctorAppointmentBizOrderBriefInfoList");
      // A missing or non-array key leaves the list null rather than empty, and serialize then
      // omits the key.
      if (items != null) {
        int size_1 = items.length();
        obj.doctorAppointmentBizOrderBriefInfoList = new ArrayList(size_1);
        for (int i = 0; i < size_1; i++) {
          JSONObject dataVar = items.optJSONObject(i);
          // Non-object entries, JSON nulls and empty objects are dropped, so the list can be
          // shorter than the JSON array. For [{...}, {}, 5] only the first element is kept.
          if (dataVar != null && dataVar != JSONObject.NULL
              && dataVar.length() > 0) {
            obj.doctorAppointmentBizOrderBriefInfoList
                .add(DoctorAppointmentBizOrderBriefInfo.deserialize(dataVar));
          }
        }
      }
      obj.count = jsonObject.optInt("count");
    }
    return obj;
  }

  public JSONObject serialize() throws org.json.JSONException {
    JSONObject jsonObject = new JSONObject();
    if (doctorAppointmentBizOrderBriefInfoList != null) {
      JSONArray array = new JSONArray();
      for (DoctorAppointmentBizOrderBriefInfo dataVar : doctorAppointmentBizOrderBriefInfoList) {
        if (dataVar != null) {
          array.put(dataVar.serialize());
        }
      }
      jsonObject.put("doctorAppointmentBizOrderBriefInfoList", array);
    }
    // count is always written, so a list object with a null list still serializes to a non-empty
    // object.
    jsonObject.put("count", count);
    return jsonObject;
  }
}
