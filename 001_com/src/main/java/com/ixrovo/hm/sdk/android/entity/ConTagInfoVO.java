/*
 * Serializable tag with a name, an integer type and a description, mapped to and from JSON with
 * the same keys. A missing "tagType" reads as 0, and missing or JSON-null strings stay null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConTagInfoVO
  implements Serializable
{
  private static final long serialVersionUID = -405367130628852026L;
  public String tagDesc;
  public String tagName;
  public int tagType;

  /**
   * Null or empty text returns null; other text that is not a JSON object throws JSONException.
   */
  public static ConTagInfoVO deserialize(String json)
    throws JSONException
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new JSONObject(json));
  }

  /**
   * Returns null for null, JSONObject.NULL or an object whose length() is not above zero.
   */
  public static ConTagInfoVO deserialize(JSONObject jsonObject) throws JSONException {
    ConTagInfoVO vo = null;
    if ((jsonObject != null) && (jsonObject != JSONObject.NULL) && (jsonObject.length() > 0)) {
      vo = new ConTagInfoVO();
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

  /**
   * tagType is always written, so a tag with both strings null still serializes to a one-key
   * object that round-trips to non-null.
   */
  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    if (this.tagName != null) {
      jsonObject.put("tagName", (Object) this.tagName);
    }
    jsonObject.put("tagType", this.tagType);
    if (this.tagDesc != null) {
      jsonObject.put("tagDesc", (Object) this.tagDesc);
    }
    return jsonObject;
  }
}
