/*
 * Holds a single consult type string and maps it to and from JSON under the "tmUserConsultType"
 * key.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmConsultExtendParam
  implements Serializable
{
  public String tmUserConsultType;

  /**
   * Null or empty text returns null; text that is not a JSON object throws JSONException.
   */
  public static ConfirmConsultExtendParam deserialize(String json)
    throws JSONException
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new JSONObject(json));
  }

  /**
   * Returns null for null, JSONObject.NULL or an object whose length() is not above zero.
   */
  public static ConfirmConsultExtendParam deserialize(JSONObject jsonObject) throws JSONException {
    ConfirmConsultExtendParam param = null;
    if ((jsonObject != null) && (jsonObject != JSONObject.NULL) && (jsonObject.length() > 0)) {
      param = new ConfirmConsultExtendParam();
      if (!jsonObject.isNull("tmUserConsultType"))
        param.tmUserConsultType = jsonObject.optString("tmUserConsultType", null);
    }
    return param;
  }

  /**
   * A null tmUserConsultType gives {}, which deserialize(JSONObject) turns into null rather than
   * an empty param. With a value "x", the output {"tmUserConsultType":"x"} round-trips intact.
   */
  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    if (this.tmUserConsultType != null)
      jsonObject.put("tmUserConsultType", (Object) this.tmUserConsultType);
    return jsonObject;
  }
}
