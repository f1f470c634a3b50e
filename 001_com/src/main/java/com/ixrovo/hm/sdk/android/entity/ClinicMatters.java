/*
 * Wraps a list of ConsultEcho entries under the "value" key of a JSON object. Deserializing walks
 * the array, converts each usable element with ConsultEcho.deserialize and keeps the results in
 * array order; serialize rebuilds the array from the list.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClinicMatters
{
  public List<ConsultEcho> value;

  public static ClinicMatters deserialize(String json)
    throws JSONException
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new JSONObject(json));
  }

  public static ClinicMatters deserialize(JSONObject jsonObject) throws JSONException {
    ClinicMatters matters = null;
    if ((jsonObject != null) && (jsonObject != JSONObject.NULL) && (jsonObject.length() > 0)) {
      matters = new ClinicMatters();
      // If "value" is missing or not an array, value stays null; an empty array gives an empty
      // list.
      JSONArray jsonArray = jsonObject.optJSONArray("value");
      if (jsonArray != null) {
        int count = jsonArray.length();
        matters.value = new ArrayList(count);
        for (int i = 0; i < count; i++) {
          JSONObject item = jsonArray.optJSONObject(i);
          // Null, JSONObject.NULL and entries whose length() is zero are skipped, so the list may hold fewer
          // items than count.
          if ((item != null) && (item != JSONObject.NULL) && (item.length() > 0))
            matters.value.add(ConsultEcho.deserialize(item));
        }
      }
    }
    return matters;
  }

  /**
   * Null list entries are dropped. A null list writes no key, and the resulting {} deserializes
   * back to null rather than to an empty holder.
   */
  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    if (this.value != null) {
      JSONArray jsonArray = new JSONArray();
      Iterator iterator = this.value.iterator();
      while (iterator.hasNext()) {
        ConsultEcho echo = (ConsultEcho)iterator.next();
        if (echo != null) {
          jsonArray.put(echo.serialize());
        }
      }
      jsonObject.put("value", jsonArray);
    }
    return jsonObject;
  }
}
