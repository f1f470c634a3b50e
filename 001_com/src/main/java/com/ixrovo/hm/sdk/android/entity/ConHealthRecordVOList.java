/*
 * Wraps a list of ConHealthRecordVO under the JSON key "value" and converts it in both directions.
 * Parsing walks the array and delegates each element to ConHealthRecordVO.deserialize; serializing
 * walks the list and delegates to each element's serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConHealthRecordVOList
  implements Serializable
{
  public List<ConHealthRecordVO> value;

  public static ConHealthRecordVOList deserialize(JSONObject paramJSONObject)
    throws JSONException
  {
    if ((paramJSONObject == null) || (paramJSONObject == JSONObject.NULL) || (paramJSONObject.length() <= 0))
      return null;

    ConHealthRecordVOList localConHealthRecordVOList = new ConHealthRecordVOList();
    // If "value" is missing or is not an array, the list field stays null, and serialize then
    // omits the key. An empty array instead gives an empty list.
    JSONArray localJSONArray = paramJSONObject.optJSONArray("value");
    JSONObject localJSONObject;
    if (localJSONArray != null)
    {
      int i = localJSONArray.length();
      localConHealthRecordVOList.value = new ArrayList<>(i);
      for (int j = 0; j < i; j++)
      {
        localJSONObject = localJSONArray.optJSONObject(j);
        // Skips null, non-object and empty elements, so the list can be shorter than the array;
        // for example, [{"id":1},{},5] gives a list of one. Because empty elements are filtered
        // here, the element deserialize never returns null at this point.
        if ((localJSONObject == null) || (localJSONObject == JSONObject.NULL) || (localJSONObject.length() <= 0))
          continue;

        localConHealthRecordVOList.value.add(ConHealthRecordVO.deserialize(localJSONObject));
      }
    }

    return localConHealthRecordVOList;
  }

  public static ConHealthRecordVOList deserialize(String paramString)
    throws JSONException
  {
    if ((paramString == null) || (paramString.isEmpty()))
      return null;
    return deserialize(new JSONObject(paramString));
  }

  public JSONObject serialize()
    throws JSONException
  {
    JSONObject localJSONObject = new JSONObject();
    // Null entries are skipped, so the written array can be shorter than the list.
    if (this.value != null)
    {
      JSONArray localJSONArray = new JSONArray();
      for (ConHealthRecordVO localConHealthRecordVO : this.value)
      {
        if (localConHealthRecordVO == null)
          continue;

        localJSONArray.put(localConHealthRecordVO.serialize());
      }

      localJSONObject.put("value", localJSONArray);
    }
    return localJSONObject;
  }
}
