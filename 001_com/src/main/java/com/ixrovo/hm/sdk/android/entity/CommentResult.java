/*
 * Result of a comment action, made of a boolean outcome and a message id, mapped to and from JSON.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentResult
{
  public long msgId;
  public boolean value;

  /**
   * Null or empty text returns null without parsing; text that is not a JSON object throws
   * JSONException.
   */
  public static CommentResult deserialize(String json)
    throws JSONException
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new JSONObject(json));
  }

  /**
   * Returns null for null, JSONObject.NULL or an object whose length() is not above zero.
   */
  public static CommentResult deserialize(JSONObject jsonObject) throws JSONException {
    CommentResult result = null;
    if ((jsonObject != null) && (jsonObject != JSONObject.NULL) && (jsonObject.length() > 0)) {
      result = new CommentResult();
      result.value = jsonObject.optBoolean("value");
      result.msgId = jsonObject.optLong("msgId");
    }
    return result;
  }

  /**
   * Both keys are always written, so the output always has two keys and deserializes back to a
   * non-null result.
   */
  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("value", this.value);
    jsonObject.put("msgId", this.msgId);
    return jsonObject;
  }
}
