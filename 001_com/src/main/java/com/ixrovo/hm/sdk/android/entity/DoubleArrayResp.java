package com.ixrovo.hm.sdk.android.entity;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * double数组结果
 * 
 */
public class DoubleArrayResp {
  public double[] value;

  public static DoubleArrayResp deserialize(String jsonStr)
      throws b_2 {
    DoubleArrayResp obj = null;
    if (jsonStr != null && !jsonStr.isEmpty()) {
      obj = DoubleArrayResp.deserialize(new c_2(jsonStr));
    }
    return obj;
  }

  /**
   * Returns null for null, c_2.a or an empty object.
   */
  public static DoubleArrayResp deserialize(c_2 jsonObject)
      throws b_2 {
    DoubleArrayResp obj = null;
    if (jsonObject != null && jsonObject != c_2.a
        && jsonObject.length() > 0) {
      obj = new DoubleArrayResp();
      a_2 items = jsonObject.o("value");
      if (items != null) {
        int size_1 = items.length();
        // The array has the same length as the JSON array; every slot is filled by l(i), with no
        // elements skipped.
        obj.value = new double[size_1];
        for (int i = 0; i < size_1; i++) {
          obj.value[i] = items.optDouble(i);
        }
      }
    }
    return obj;
  }

  public c_2 serialize() throws b_2 {
    c_2 jsonObject = new c_2();
    if (value != null) {
      a_2 array = new a_2();
      // Every element is written, so the output length equals value.length.
      for (double dataVar : value) {
        array.a(dataVar);
      }
      jsonObject.a("value", array);
    }
    return jsonObject;
  }
}
