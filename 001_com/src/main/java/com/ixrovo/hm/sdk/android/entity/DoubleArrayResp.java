package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * double数组结果
 * 
 */
public class DoubleArrayResp {
  public double[] value;

  public static DoubleArrayResp deserialize(String jsonStr)
      throws JSONException {
    DoubleArrayResp obj = null;
    if (jsonStr != null && !jsonStr.isEmpty()) {
      obj = DoubleArrayResp.deserialize(new JSONObject(jsonStr));
    }
    return obj;
  }

  /**
   * Returns null for null, JSONObject.NULL or an empty object.
   */
  public static DoubleArrayResp deserialize(JSONObject jsonObject)
      throws JSONException {
    DoubleArrayResp obj = null;
    if (jsonObject != null && jsonObject != JSONObject.NULL
        && jsonObject.length() > 0) {
      obj = new DoubleArrayResp();
      JSONArray items = jsonObject.optJSONArray("value");
      if (items != null) {
        int size_1 = items.length();
        // The array has the same length as the JSON array; every slot is filled by optDouble(i), with no
        // elements skipped.
        obj.value = new double[size_1];
        for (int i = 0; i < size_1; i++) {
          obj.value[i] = items.optDouble(i);
        }
      }
    }
    return obj;
  }

  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    if (value != null) {
      JSONArray array = new JSONArray();
      // Every element is written, so the output length equals value.length.
      for (double dataVar : value) {
        array.put(dataVar);
      }
      jsonObject.put("value", array);
    }
    return jsonObject;
  }
}
