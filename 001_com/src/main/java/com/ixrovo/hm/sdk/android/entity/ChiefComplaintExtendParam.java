/*
 * Carries extra options for a complaint request (location, phone-only update, payment flag, price)
 * and maps them to and from JSON. The String overload parses text and hands the object to the
 * JSONObject overload. That overload fills primitives with org.json defaults when keys are missing
 * and leaves absent or JSON-null strings as null. serialize writes the same keys back and nests
 * location through its own serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChiefComplaintExtendParam
  implements Serializable
{
  private static final long serialVersionUID = -983838479881230400L;
  public String complaintType;
  public String content;
  public boolean isLocated;
  public boolean isNewer;
  public LocationInfo location;
  public boolean needPayfor;
  public boolean onlyUpdatePhone;
  public long price;

  public static ChiefComplaintExtendParam deserialize(String json)
    throws org.json.JSONException
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new JSONObject(json));
  }

  public static ChiefComplaintExtendParam deserialize(JSONObject jsonObject) throws org.json.JSONException {
    ChiefComplaintExtendParam param = null;
    // Returns null for null, JSONObject.NULL or an object whose length() is not above zero.
    if ((jsonObject != null) && (jsonObject != JSONObject.NULL) && (jsonObject.length() > 0)) {
      param = new ChiefComplaintExtendParam();
      param.isLocated = jsonObject.optBoolean("isLocated");
      // optJSONObject gives null when "location" is missing or not an object; what location then
      // holds rests on LocationInfo.deserialize.
      param.location = LocationInfo.deserialize(jsonObject.optJSONObject("location"));
      param.onlyUpdatePhone = jsonObject.optBoolean("onlyUpdatePhone");
      if (!jsonObject.isNull("complaintType")) {
        param.complaintType = jsonObject.optString("complaintType", null);
      }
      if (!jsonObject.isNull("content"))
        param.content = jsonObject.optString("content", null);
      param.needPayfor = jsonObject.optBoolean("needPayfor");
      param.price = jsonObject.optLong("price");
      param.isNewer = jsonObject.optBoolean("isNewer");
    }
    return param;
  }

  /**
   * The four booleans and price are always written, so even a fresh instance serializes to five
   * keys and deserializes back to a non-null object.
   */
  public JSONObject serialize() throws org.json.JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("isLocated", this.isLocated);
    if (this.location != null) {
      jsonObject.put("location", this.location.serialize());
    }
    jsonObject.put("onlyUpdatePhone", this.onlyUpdatePhone);
    if (this.complaintType != null) {
      jsonObject.put("complaintType", (Object) this.complaintType);
    }
    if (this.content != null) {
      jsonObject.put("content", (Object) this.content);
    }
    jsonObject.put("needPayfor", this.needPayfor);
    jsonObject.put("price", this.price);
    jsonObject.put("isNewer", this.isNewer);
    return jsonObject;
  }
}
