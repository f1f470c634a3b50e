package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

public class ConTagInfoVO
  implements Serializable
{
  private static final long serialVersionUID = -405367130628852026L;
  public String tagDesc;
  public String tagName;
  public int tagType;

  /**
   * Null or empty text returns null without parsing.
   */
  public static ConTagInfoVO deserialize(String json)
    throws b_2
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new c_2(json));
  }

  /**
   * Returns null for null, c_2.a or an object whose b() is not above zero.
   */
  public static ConTagInfoVO deserialize(c_2 jsonObject) throws b_2 {
    ConTagInfoVO vo = null;
    if ((jsonObject != null) && (jsonObject != c_2.a) && (jsonObject.length() > 0)) {
      vo = new ConTagInfoVO();
      // Strings are set only when the j check on their key fails, otherwise they stay null.
      if (!jsonObject.isNull("tagName")) {
        vo.tagName = jsonObject.optString("tagName", null);
      }
      vo.tagType = jsonObject.optInt("tagType");
      if (!jsonObject.isNull("tagDesc")) {
        vo.tagDesc = jsonObject.optString("tagDesc", null);
      }
    }
    return vo;
  }

  public c_2 serialize() throws b_2 {
    c_2 jsonObject = new c_2();
    // Null strings are omitted, and tagType is always written.
    if (this.tagName != null) {
      jsonObject.a("tagName", (Object) this.tagName);
    }
    jsonObject.b("tagType", this.tagType);
    if (this.tagDesc != null) {
      jsonObject.a("tagDesc", (Object) this.tagDesc);
    }
    return jsonObject;
  }
}
