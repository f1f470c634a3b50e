package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class DoctorCapSwitchesVO {
  public long doctorId;
  public List<CapSwitchVO> capList;

  public static DoctorCapSwitchesVO deserialize(String jsonStr)
      throws b_2 {
    DoctorCapSwitchesVO obj = null;
    if (jsonStr != null && !jsonStr.isEmpty()) {
      obj = DoctorCapSwitchesVO.deserialize(new c_2(jsonStr));
    }
    return obj;
  }

  /**
   * Returns null for null, the c_2.a sentinel or an empty object.
   */
  public static DoctorCapSwitchesVO deserialize(c_2 jsonObject)
      throws b_2 {
    DoctorCapSwitchesVO obj = null;
    if (jsonObject != null && jsonObject != c_2.a
        && jsonObject.length() > 0) {
      obj = new DoctorCapSwitchesVO();
      obj.doctorId = jsonObject.optLong("doctorId");
      a_2 items = jsonObject.o("capList");
      // A missing capList leaves the field null rather than empty.
      if (items != null) {
        int size_1 = items.length();
        obj.capList = new ArrayList(size_1);
        for (int i = 0; i < size_1; i++) {
          c_2 dataVar = items.o(i);
          // Null, sentinel or empty entries are dropped, so the list can be shorter than the
          // array.
          if (dataVar != null && dataVar != c_2.a
              && dataVar.length() > 0) {
            obj.capList.add(CapSwitchVO.deserialize(dataVar));
          }
        }
      }
    }
    return obj;
  }

  public c_2 serialize() throws b_2 {
    c_2 jsonObject = new c_2();
    jsonObject.b("doctorId", doctorId);
    if (capList != null) {
      a_2 array = new a_2();
      // Null entries are skipped on write, so the array may hold fewer items than capList.
      for (CapSwitchVO dataVar : capList) {
        if (dataVar != null) {
          array.a(dataVar.serialize());
        }
      }
      jsonObject.a("capList", array);
    }
    return jsonObject;
  }

}
