/*
 * Serializable wrapper for a list of ConDoctorInfoVO under the "value" key. The JSONObject
 * overload walks the array in order, converts each non-empty element with
 * ConDoctorInfoVO.deserialize and adds the result. serialize does the reverse, calling each
 * element's serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConDoctorInfoVOList
  implements Serializable
{
  private static final long serialVersionUID = 4143228314981163123L;
  public List<ConDoctorInfoVO> value;

  public static ConDoctorInfoVOList deserialize(String json)
    throws org.json.JSONException
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new JSONObject(json));
  }

  public static ConDoctorInfoVOList deserialize(JSONObject jsonObject) throws org.json.JSONException {
    ConDoctorInfoVOList list = null;
    if ((jsonObject != null) && (jsonObject != JSONObject.NULL) && (jsonObject.length() > 0)) {
      list = new ConDoctorInfoVOList();
      // value stays null when "value" is missing or not an array; an empty array gives an empty
      // list.
      JSONArray jsonArray = jsonObject.optJSONArray("value");
      if (jsonArray != null) {
        int count = jsonArray.length();
        list.value = new ArrayList(count);
        for (int i = 0; i < count; i++) {
          JSONObject item = jsonArray.optJSONObject(i);
          // Null, JSONObject.NULL and entries whose length() is zero are skipped, so the list may hold fewer
          // items than count.
          if ((item != null) && (item != JSONObject.NULL) && (item.length() > 0))
            list.value.add(ConDoctorInfoVO.deserialize(item));
        }
      }
    }
    return list;
  }

  /**
   * Null list entries are left out of the array, and a null list writes no key at all, so its
   * output {} deserializes back to null. For example, a list [a, null, b] serializes to a
   * two-element array.
   */
  public JSONObject serialize() throws org.json.JSONException {
    JSONObject jsonObject = new JSONObject();
    if (this.value != null) {
      JSONArray jsonArray = new JSONArray();
      Iterator iterator = this.value.iterator();
      while (iterator.hasNext()) {
        ConDoctorInfoVO vo = (ConDoctorInfoVO)iterator.next();
        if (vo != null) {
          jsonArray.put(vo.serialize());
        }
      }
      jsonObject.put("value", jsonArray);
    }
    return jsonObject;
  }
}
