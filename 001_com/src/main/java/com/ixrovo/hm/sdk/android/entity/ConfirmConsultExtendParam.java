package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

public class ConfirmConsultExtendParam
  implements Serializable
{
  public String tmUserConsultType;

  /**
   * Null or empty text returns null without parsing.
   */
  public static ConfirmConsultExtendParam deserialize(String json)
    throws b_2
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new c_2(json));
  }

  /**
   * Returns null for null, c_2.a or an object whose b() is not above zero.
   */
  public static ConfirmConsultExtendParam deserialize(c_2 jsonObject) throws b_2 {
    ConfirmConsultExtendParam param = null;
    if ((jsonObject != null) && (jsonObject != c_2.a) && (jsonObject.length() > 0)) {
      param = new ConfirmConsultExtendParam();
      if (!jsonObject.isNull("tmUserConsultType"))
        param.tmUserConsultType = jsonObject.optString("tmUserConsultType", null);
    }
    return param;
  }

  public c_2 serialize() throws b_2 {
    c_2 jsonObject = new c_2();
    // A null value is omitted, so the written object can have no keys, and deserialize would then
    // return null.
    if (this.tmUserConsultType != null)
      jsonObject.a("tmUserConsultType", (Object) this.tmUserConsultType);
    return jsonObject;
  }
}
