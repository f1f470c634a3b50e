/*
 * Query made of a key string and an integer feature code, converted to and from JSON. A missing
 * "chooseFeature" reads as 0, and a missing or JSON-null "chooseKey" stays null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseDoctorQuery
  implements Serializable
{
  public int chooseFeature;
  public String chooseKey;

  /**
   * Null or empty text returns null before any parsing; other text that is not a JSON object
   * throws JSONException.
   */
  public static ChooseDoctorQuery deserialize(String json)
    throws JSONException
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new JSONObject(json));
  }

  /**
   * Returns null for null, JSONObject.NULL or an object whose length() is not above zero.
   */
  public static ChooseDoctorQuery deserialize(JSONObject jsonObject) throws JSONException {
    ChooseDoctorQuery query = null;
    if ((jsonObject != null) && (jsonObject != JSONObject.NULL) && (jsonObject.length() > 0)) {
      query = new ChooseDoctorQuery();
      if (!jsonObject.isNull("chooseKey")) {
        query.chooseKey = jsonObject.optString("chooseKey", null);
      }
      query.chooseFeature = jsonObject.optInt("chooseFeature");
    }
    return query;
  }

  /**
   * chooseFeature is always written, so even a query with a null key serializes to a one-key
   * object that deserializes back to non-null.
   */
  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    if (this.chooseKey != null) {
      jsonObject.put("chooseKey", (Object) this.chooseKey);
    }
    jsonObject.put("chooseFeature", this.chooseFeature);
    return jsonObject;
  }
}
