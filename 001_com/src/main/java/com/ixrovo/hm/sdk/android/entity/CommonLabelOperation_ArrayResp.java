/*
 * Wraps a list of CommonLabelOperation records under the "value" key. Deserializing converts each
 * non-empty array element in order; serialize rebuilds the array from the list, skipping null
 * entries.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonLabelOperation_ArrayResp
{
  public List<CommonLabelOperation> value;

  public static CommonLabelOperation_ArrayResp deserialize(String json)
    throws JSONException
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new JSONObject(json));
  }

  public static CommonLabelOperation_ArrayResp deserialize(JSONObject jsonObject)
    throws JSONException
  {
    CommonLabelOperation_ArrayResp resp = null;
    if ((jsonObject != null) && (jsonObject != JSONObject.NULL) && (jsonObject.length() > 0))
    {
      resp = new CommonLabelOperation_ArrayResp();
      // A missing or non-array "value" leaves value null; an empty array yields an empty list.
      JSONArray jsonArray = jsonObject.optJSONArray("value");
      if (jsonArray != null) {
        int count = jsonArray.length();
        // The capacity is sized to count only as an upper bound, because skipped entries can leave
        // the list shorter.
        resp.value = new ArrayList(count);
        for (int i = 0; i < count; i++) {
          JSONObject item = jsonArray.optJSONObject(i);
          // Null, JSONObject.NULL and entries whose length() is zero are skipped, so indexes in value may not
          // line up with the source array.
          if ((item != null) && (item != JSONObject.NULL) && (item.length() > 0))
            resp.value.add(CommonLabelOperation.deserialize(item));
        }
      }
    }
    return resp;
  }

  /**
   * With value null no key is written, so the output is {} and a round trip through deserialize
   * gives null instead of an empty wrapper.
   */
  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    if (this.value != null) {
      JSONArray jsonArray = new JSONArray();
      Iterator iterator = this.value.iterator();
      while (iterator.hasNext()) {
        CommonLabelOperation operation = (CommonLabelOperation)iterator.next();
        if (operation != null) {
          jsonArray.put(operation.serialize());
        }
      }
      jsonObject.put("value", jsonArray);
    }
    return jsonObject;
  }
}
