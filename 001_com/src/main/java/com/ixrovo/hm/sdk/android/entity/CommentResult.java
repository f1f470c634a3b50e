package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

public class CommentResult
{
  public long msgId;
  public boolean value;

  /**
   * Null or empty text returns null without parsing.
   */
  public static CommentResult deserialize(String json)
    throws b_2
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new c_2(json));
  }

  /**
   * Returns null for null, c_2.a or an object whose b() is not above zero.
   */
  public static CommentResult deserialize(c_2 jsonObject) throws b_2 {
    CommentResult result = null;
    if ((jsonObject != null) && (jsonObject != c_2.a) && (jsonObject.length() > 0)) {
      result = new CommentResult();
      result.value = jsonObject.optBoolean("value");
      result.msgId = jsonObject.optLong("msgId");
    }
    return result;
  }

  /**
   * Both fields are always written, even at their default values.
   */
  public c_2 serialize() throws b_2 {
    c_2 jsonObject = new c_2();
    jsonObject.b("value", this.value);
    jsonObject.b("msgId", this.msgId);
    return jsonObject;
  }
}
