/*
 * Reads and writes a doctor id with its list of CapSwitchVO entries as org.json objects. The list
 * is rebuilt element by element through CapSwitchVO.deserialize and written back through each
 * entry's serialize, skipping null entries.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorCapSwitchesVO {
  public long doctorId;
  public List<CapSwitchVO> capList;

  public static DoctorCapSwitchesVO deserialize(String jsonStr)
      throws JSONException {
    DoctorCapSwitchesVO obj = null;
    if (jsonStr != null && !jsonStr.isEmpty()) {
      obj = DoctorCapSwitchesVO.deserialize(new JSONObject(jsonStr));
    }
    return obj;
  }

  /**
   * Returns null for null, the JSONObject.NULL sentinel or an empty object.
   */
  public static DoctorCapSwitchesVO deserialize(JSONObject jsonObject)
      throws JSONException {
    DoctorCapSwitchesVO obj = null;
    if (jsonObject != null && jsonObject != JSONObject.NULL
        && jsonObject.length() > 0) {
      obj = new DoctorCapSwitchesVO();
      obj.doctorId = jsonObject.optLong("doctorId");
      // A missing or non-array capList leaves capList null, and serialize then leaves the key out.
      // An empty JSON array gives an empty list.
      JSONArray items = jsonObject.optJSONArray("capList");
      if (items != null) {
        int size_1 = items.length();
        obj.capList = new ArrayList(size_1);
        for (int i = 0; i < size_1; i++) {
          JSONObject dataVar = items.optJSONObject(i);
          // Entries that are not objects, or are empty objects, are skipped, so capList may be
          // shorter than the JSON array.
          if (dataVar != null && dataVar != JSONObject.NULL
              && dataVar.length() > 0) {
            obj.capList.add(CapSwitchVO.deserialize(dataVar));
          }
        }
      }
    }
    return obj;
  }

  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("doctorId", doctorId);
    if (capList != null) {
      JSONArray array = new JSONArray();
      for (CapSwitchVO dataVar : capList) {
        if (dataVar != null) {
          array.put(dataVar.serialize());
        }
      }
      jsonObject.put("capList", array);
    }
    return jsonObject;
  }

}
