package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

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
   * Null or empty text returns null without parsing.
   */
  public static ConsultEcho deserialize(String json)
    throws b_2
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new c_2(json));
  }

  /**
   * Returns null for null, c_2.a or an object whose b() is not above zero.
   */
  public static ConsultEcho deserialize(c_2 jsonObject) throws b_2 {
    ConsultEcho echo = null;
    if ((jsonObject != null) && (jsonObject != c_2.a) && (jsonObject.length() > 0)) {
      echo = new ConsultEcho();
      // Strings are set only when the j check on their key fails, otherwise they stay null.
      if (!jsonObject.isNull("url")) {
        echo.url = jsonObject.optString("url", null);
      }
      if (!jsonObject.isNull("keyword")) {
        echo.keyword = jsonObject.optString("keyword", null);
      }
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
   * Null strings are omitted, and userId and doctorId are always written, even when zero.
   */
  public c_2 serialize() throws b_2 {
    c_2 jsonObject = new c_2();
    if (this.url != null) {
      jsonObject.a("url", (Object) this.url);
    }
    if (this.keyword != null) {
      jsonObject.a("keyword", (Object) this.keyword);
    }
    jsonObject.b("userId", this.userId);
    jsonObject.b("doctorId", this.doctorId);
    if (this.userImg != null) {
      jsonObject.a("userImg", (Object) this.userImg);
    }
    if (this.content != null) {
      jsonObject.a("content", (Object) this.content);
    }
    return jsonObject;
  }
}
