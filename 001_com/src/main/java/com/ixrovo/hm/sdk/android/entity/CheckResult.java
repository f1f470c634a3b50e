package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain holder for a credit check reply that converts to and from the JSONObject JSON form with the same
 * field keys in both directions.
 */
public class CheckResult implements Serializable
{
  private static final long serialVersionUID = 769644055744771082L;

  public int costCredit;
  public int creditMarket;
  public boolean isSuccess;
  public String itemName;
  public String priceType;
  public int restCredit;
  public String consumerType;

  /**
   * Unlike the sibling entities, an empty or null string is not turned away here and goes straight
   * to the JSONObject constructor.
   */
  public static CheckResult deserialize(String json)
    throws JSONException
  {
    return deserialize(new JSONObject(json));
  }

  /**
   * Returns null only for null or JSONObject.NULL; an object with no keys still yields a result holding
   * default values.
   */
  public static CheckResult deserialize(JSONObject jsonObject) throws JSONException {
    CheckResult result = null;
    if ((jsonObject != null) && (jsonObject != JSONObject.NULL)) {
      result = new CheckResult();
      result.isSuccess = jsonObject.optBoolean("isSuccess");
      result.restCredit = jsonObject.optInt("restCredit");
      result.costCredit = jsonObject.optInt("costCredit");
      result.creditMarket = jsonObject.optInt("creditMarket");
      // String fields are read only when the j check on their key fails, so they otherwise stay
      // null.
      if (!jsonObject.isNull("consumerType")) {
        result.consumerType = jsonObject.optString("consumerType", null);
      }
      if (!jsonObject.isNull("itemName")) {
        result.itemName = jsonObject.optString("itemName", null);
      }
      if (!jsonObject.isNull("priceType"))
        result.priceType = jsonObject.optString("priceType", null);
    }
    return result;
  }

  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("isSuccess", this.isSuccess);
    jsonObject.put("restCredit", this.restCredit);
    jsonObject.put("costCredit", this.costCredit);
    jsonObject.put("creditMarket", this.creditMarket);
    // Null strings are left out, while numbers and flags are always written.
    if (this.consumerType != null) {
      jsonObject.put("consumerType", (Object) this.consumerType);
    }
    if (this.itemName != null) {
      jsonObject.put("itemName", (Object) this.itemName);
    }
    if (this.priceType != null)
      jsonObject.put("priceType", (Object) this.priceType);
    return jsonObject;
  }
}
