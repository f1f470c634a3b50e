package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

public class ChooseDoctorQuery
  implements Serializable
{
  public int chooseFeature;
  public String chooseKey;

  /**
   * Null or empty text returns null without parsing.
   */
  public static ChooseDoctorQuery deserialize(String json)
    throws b_2
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new c_2(json));
  }

  /**
   * Returns null for null, c_2.a or an object whose b() is not above zero.
   */
  public static ChooseDoctorQuery deserialize(c_2 jsonObject) throws b_2 {
    ChooseDoctorQuery query = null;
    if ((jsonObject != null) && (jsonObject != c_2.a) && (jsonObject.length() > 0)) {
      query = new ChooseDoctorQuery();
      if (!jsonObject.isNull("chooseKey")) {
        query.chooseKey = jsonObject.optString("chooseKey", null);
      }
      query.chooseFeature = jsonObject.optInt("chooseFeature");
    }
    return query;
  }

  public c_2 serialize() throws b_2 {
    c_2 jsonObject = new c_2();
    // A null key is omitted, so a round trip leaves it null.
    if (this.chooseKey != null) {
      jsonObject.a("chooseKey", (Object) this.chooseKey);
    }
    jsonObject.b("chooseFeature", this.chooseFeature);
    return jsonObject;
  }
}
