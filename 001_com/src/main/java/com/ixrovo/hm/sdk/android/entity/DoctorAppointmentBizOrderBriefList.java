package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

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
      obj = DoctorAppointmentBizOrderBriefList.deserialize(new c_2(jsonStr));
    }
    return obj;
  }

  public static DoctorAppointmentBizOrderBriefList deserialize(c_2 jsonObject)
      throws org.json.JSONException {
    DoctorAppointmentBizOrderBriefList obj = null;
    // Returns null for null, c_2.a or an empty object, so an empty response body yields no list at
    // all.
    if (jsonObject != null && jsonObject != c_2.a
        && jsonObject.length() > 0) {
      obj = new DoctorAppointmentBizOrderBriefList();
      a_2 items = jsonObject
          .o("doctorAppointmentBizOrderBriefInfoList");
      // With no array the list stays null, which is not the same as an empty list; callers must
      // check for null.
      if (items != null) {
        int size_1 = items.length();
        obj.doctorAppointmentBizOrderBriefInfoList = new ArrayList(size_1);
        for (int i = 0; i < size_1; i++) {
          c_2 dataVar = items.o(i);
          // Null, sentinel or empty elements are skipped, so the list can be shorter than the
          // array and indexes may not match.
          if (dataVar != null && dataVar != c_2.a
              && dataVar.length() > 0) {
            obj.doctorAppointmentBizOrderBriefInfoList
                .add(DoctorAppointmentBizOrderBriefInfo.deserialize(dataVar));
          }
        }
      }
      // count is read on its own and is not checked against the list size.
      obj.count = jsonObject.optInt("count");
    }
    return obj;
  }

  public c_2 serialize() throws org.json.JSONException {
    c_2 jsonObject = new c_2();
    if (doctorAppointmentBizOrderBriefInfoList != null) {
      a_2 array = new a_2();
      for (DoctorAppointmentBizOrderBriefInfo dataVar : doctorAppointmentBizOrderBriefInfoList) {
        if (dataVar != null) {
          array.a(dataVar.serialize());
        }
      }
      jsonObject.a("doctorAppointmentBizOrderBriefInfoList", array);
    }
    // count is always written; null list entries are dropped from the array.
    jsonObject.b("count", count);
    return jsonObject;
  }
}
