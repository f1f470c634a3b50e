/*
 * Holds the list of doctors related to a patient and converts it to and from org.json under the
 * key doctorRelations. Each element is read through DoctorRelation.deserialize and written through
 * DoctorRelation.serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
      obj = DoctorRelationList.deserialize(new JSONObject(jsonStr));
    }
    return obj;
  }

  /**
   * Returns null for null, JSONObject.NULL or an empty object.
   */
  public static DoctorRelationList deserialize(JSONObject jsonObject)
      throws org.json.JSONException {
    DoctorRelationList obj = null;
    if (jsonObject != null && jsonObject != JSONObject.NULL
        && jsonObject.length() > 0) {
      obj = new DoctorRelationList();
      // A missing or non-array key leaves doctorRelations null. An empty array gives an empty
      // list.
      JSONArray items = jsonObject.optJSONArray("doctorRelations");
      if (items != null) {
        int size_1 = items.length();
        obj.doctorRelations = new ArrayList(size_1);
        for (int i = 0; i < size_1; i++) {
          JSONObject dataVar = items.optJSONObject(i);
          // Non-object and empty elements are skipped. Any kept element is non-empty, so
          // DoctorRelation.deserialize never returns null for it.
          if (dataVar != null && dataVar != JSONObject.NULL
              && dataVar.length() > 0) {
            obj.doctorRelations
                .add(DoctorRelation.deserialize(dataVar));
          }
        }
      }
    }
    return obj;
  }

  public JSONObject serialize() throws org.json.JSONException {
    JSONObject jsonObject = new JSONObject();
    if (doctorRelations != null) {
      JSONArray array = new JSONArray();
      // Null entries are skipped. A DoctorRelation with both fields null still serializes to {},
      // and that element is then dropped on the next read.
      for (DoctorRelation dataVar : doctorRelations) {
        if (dataVar != null) {
          array.put(dataVar.serialize());
        }
      }
      jsonObject.put("doctorRelations", array);
    }
    return jsonObject;
  }
}
