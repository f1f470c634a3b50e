/*
 * Wraps a list of DoctorConnection entries under the key value and converts it to and from
 * org.json. Each array element is read through DoctorConnection.deserialize and written through
 * DoctorConnection.serialize. A list object whose value is null serializes to {}, and that reads
 * back as null, not as an empty list.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于表示当前患者是否可以向该医生发起咨询的列表
 */
public class DoctorConnectionsList implements Serializable {
  private static final long serialVersionUID = -803532476275581523L;

  public List<DoctorConnection> value;

  public static DoctorConnectionsList deserialize(String jsonStr)
      throws JSONException {
    DoctorConnectionsList obj = null;
    if (jsonStr != null && !jsonStr.isEmpty()) {
      obj = DoctorConnectionsList.deserialize(new JSONObject(jsonStr));
    }
    return obj;
  }

  /**
   * Returns null for null, JSONObject.NULL or an empty object.
   */
  public static DoctorConnectionsList deserialize(JSONObject jsonObject)
      throws JSONException {
    DoctorConnectionsList obj = null;
    if (jsonObject != null && jsonObject != JSONObject.NULL
        && jsonObject.length() > 0) {
      obj = new DoctorConnectionsList();
      JSONArray items = jsonObject.optJSONArray("value");
      if (items != null) {
        int size_1 = items.length();
        obj.value = new ArrayList(size_1);
        for (int i = 0; i < size_1; i++) {
          // Non-object, null and empty elements are dropped. Each kept element is non-empty, so
          // DoctorConnection.deserialize never returns null for it and the list holds no nulls.
          JSONObject dataVar = items.optJSONObject(i);
          if (dataVar != null && dataVar != JSONObject.NULL
              && dataVar.length() > 0) {
            obj.value
                .add(DoctorConnection.deserialize(dataVar));
          }
        }
      }
    }
    return obj;
  }

  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    if (value != null) {
      JSONArray array = new JSONArray();
      for (DoctorConnection dataVar : value) {
        // Null entries are skipped, so the JSON array can be shorter than the list.
        if (dataVar != null) {
          array.put(dataVar.serialize());
        }
      }
      jsonObject.put("value", array);
    }
    return jsonObject;
  }
}
