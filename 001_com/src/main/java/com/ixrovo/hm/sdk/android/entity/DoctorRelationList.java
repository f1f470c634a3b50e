package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 患者相关的医生列表
 * 
 * 
 */
public class DoctorRelationList implements Serializable {
  private static final long serialVersionUID = -814241458696904224L;

  public List<DoctorRelation> doctorRelations;

  public static DoctorRelationList deserialize(String jsonStr)
      throws org.json.JSONException {
    DoctorRelationList obj = null;
    if (jsonStr != null && !jsonStr.isEmpty()) {
      obj = DoctorRelationList.deserialize(new c_2(jsonStr));
    }
    return obj;
  }

  /**
   * Returns null for null, c_2.a or an empty object.
   */
  public static DoctorRelationList deserialize(c_2 jsonObject)
      throws org.json.JSONException {
    DoctorRelationList obj = null;
    if (jsonObject != null && jsonObject != c_2.a
        && jsonObject.length() > 0) {
      obj = new DoctorRelationList();
      a_2 items = jsonObject.o("doctorRelations");
      // A missing array leaves doctorRelations null, which is not the same as an empty list.
      if (items != null) {
        int size_1 = items.length();
        obj.doctorRelations = new ArrayList(size_1);
        for (int i = 0; i < size_1; i++) {
          c_2 dataVar = items.o(i);
          // Null, sentinel or empty entries are dropped, so the list may be shorter than the
          // array.
          if (dataVar != null && dataVar != c_2.a
              && dataVar.length() > 0) {
            obj.doctorRelations
                .add(DoctorRelation.deserialize(dataVar));
          }
        }
      }
    }
    return obj;
  }

  public c_2 serialize() throws org.json.JSONException {
    c_2 jsonObject = new c_2();
    if (doctorRelations != null) {
      a_2 array = new a_2();
      // Null relations are skipped on write.
      for (DoctorRelation dataVar : doctorRelations) {
        if (dataVar != null) {
          array.a(dataVar.serialize());
        }
      }
      jsonObject.a("doctorRelations", array);
    }
    return jsonObject;
  }
}
