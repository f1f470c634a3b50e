package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 用于表示当前患者是否可以向该医生发起咨询的列表
 */
public class DoctorConnectionsList implements Serializable {
  private static final long serialVersionUID = -803532476275581523L;

  public List<DoctorConnection> value;

  public static DoctorConnectionsList deserialize(String jsonStr)
      throws b_2 {
    DoctorConnectionsList obj = null;
    if (jsonStr != null && !jsonStr.isEmpty()) {
      obj = DoctorConnectionsList.deserialize(new c_2(jsonStr));
    }
    return obj;
  }

  /**
   * Returns null for null, c_2.a or an empty object.
   */
  public static DoctorConnectionsList deserialize(c_2 jsonObject)
      throws b_2 {
    DoctorConnectionsList obj = null;
    if (jsonObject != null && jsonObject != c_2.a
        && jsonObject.length() > 0) {
      obj = new DoctorConnectionsList();
      a_2 items = jsonObject.o("value");
      // With no "value" array the list stays null, not empty.
      if (items != null) {
        int size_1 = items.length();
        obj.value = new ArrayList(size_1);
        for (int i = 0; i < size_1; i++) {
          c_2 dataVar = items.o(i);
          // Null, sentinel or empty entries are skipped, so positions may shift compared with the
          // array.
          if (dataVar != null && dataVar != c_2.a
              && dataVar.length() > 0) {
            obj.value
                .add(DoctorConnection.deserialize(dataVar));
          }
        }
      }
    }
    return obj;
  }

  public c_2 serialize() throws b_2 {
    c_2 jsonObject = new c_2();
    if (value != null) {
      a_2 array = new a_2();
      // Null list entries are dropped on write.
      for (DoctorConnection dataVar : value) {
        if (dataVar != null) {
          array.a(dataVar.serialize());
        }
      }
      jsonObject.a("value", array);
    }
    return jsonObject;
  }
}
