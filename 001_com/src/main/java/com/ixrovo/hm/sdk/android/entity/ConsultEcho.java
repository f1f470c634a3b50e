/*
 * Serializable echo record with a URL, a keyword, user and doctor ids, a user image and content,
 * mapped to and from JSON with matching keys; ClinicMatters builds its list from these. Missing
 * ids read as 0, and missing or JSON-null strings stay null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultEcho
  implements Serializable
{
  private static final long serialVersionUID = 478461593084451336L;
  public String content;
  public long doctorId;
  public String keyword;
  public String url;
  public long userId;
  public String userImg;

  /**
   * Null or empty text returns null before parsing; text that is not a JSON object throws
   * JSONException.
   */
  public static ConsultEcho deserialize(String json)
    throws JSONException
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new JSONObject(json));
  }

  /**
   * Returns null for null, JSONObject.NULL or an object whose length() is not above zero.
   */
  public static ConsultEcho deserialize(JSONObject jsonObject) throws JSONException {
    ConsultEcho echo = null;
    if ((jsonObject != null) && (jsonObject != JSONObject.NULL) && (jsonObject.length() > 0)) {
      echo = new ConsultEcho();
      if (!jsonObject.isNull("url")) {
        echo.url = jsonObject.optString("url", null);
      }
      if (!jsonObject.isNull("keyword")) {
        echo.keyword = jsonObject.optString("keyword", null);
      }
      // userId and doctorId are read with optLong, so absent keys give 0 rather than an exception.
      echo.userId = jsonObject.optLong("userId");
      echo.doctorId = jsonObject.optLong("doctorId");
      if (!jsonObject.isNull("userImg")) {
        echo.userImg = jsonObject.optString("userImg", null);
      }
      if (!jsonObject.isNull("content"))
        echo.content = jsonObject.optString("content", null);
    }
    return echo;
  }

  /**
   * userId and doctorId are always written and the four strings only when non-null, so the output
   * has at least two keys and deserializes back to a non-null echo.
   */
  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    if (this.url != null) {
      jsonObject.put("url", (Object) this.url);
    }
    if (this.keyword != null) {
      jsonObject.put("keyword", (Object) this.keyword);
    }
    jsonObject.put("userId", this.userId);
    jsonObject.put("doctorId", this.doctorId);
    if (this.userImg != null) {
      jsonObject.put("userImg", (Object) this.userImg);
    }
    if (this.content != null) {
      jsonObject.put("content", (Object) this.content);
    }
    return jsonObject;
  }
}
