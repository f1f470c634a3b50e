/*
 * Holds a list of UserMessage objects along with a count, and converts it to and from org.json
 * objects. Elements are delegated to UserMessage.deserialize and UserMessage.serialize, and the
 * string overload parses text before calling the JSONObject overload.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMessageResult
{
  /**
   * Null when "userMessageList" is missing or not an array; serialize then omits that key.
   */
  public List<UserMessage> userMessageList;
  public int count;

  public static UserMessageResult deserialize(JSONObject paramJSONObject)
    throws JSONException
  {
    if ((paramJSONObject == null) || (paramJSONObject == JSONObject.NULL) || (paramJSONObject.length() <= 0))
      return null;

    UserMessageResult localUserMessageResult = new UserMessageResult();
    JSONArray localJSONArray = paramJSONObject.optJSONArray("userMessageList");
    JSONObject localJSONObject;
    if (localJSONArray != null)
    {
      int j = localJSONArray.length();
      localUserMessageResult.userMessageList = new ArrayList<>(j);
      for (int i = 0; i < j; i++)
      {
        localJSONObject = localJSONArray.optJSONObject(i);
        // Null, non-object and empty elements are skipped, so UserMessage.deserialize never
        // returns null here.
        if ((localJSONObject == null) || (localJSONObject == JSONObject.NULL) || (localJSONObject.length() <= 0))
          continue;

        localUserMessageResult.userMessageList.add(UserMessage.deserialize(localJSONObject));
      }
    }

    // count is read from its own key rather than from the list's size; for example, a list of two
    // with "count":37 keeps 37. A missing key gives 0.
    localUserMessageResult.count = paramJSONObject.optInt("count");
    return localUserMessageResult;
  }

  public static UserMessageResult deserialize(String paramString)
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
    if (this.userMessageList != null)
    {
      JSONArray localJSONArray = new JSONArray();
      for (UserMessage localUserMessage : this.userMessageList)
      {
        if (localUserMessage == null)
          continue;

        localJSONArray.put(localUserMessage.serialize());
      }

      localJSONObject.put("userMessageList", localJSONArray);
    }

    // count is always written, even when the list is null.
    localJSONObject.put("count", this.count);
    return localJSONObject;
  }
}
