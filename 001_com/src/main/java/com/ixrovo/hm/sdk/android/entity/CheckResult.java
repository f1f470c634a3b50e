package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * Plain holder for a credit check reply that converts to and from the c_2 JSON form with the same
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
   * to the c_2 constructor.
   */
  public static CheckResult deserialize(String json)
    throws b_2
  {
    return deserialize(new c_2(json));
  }

  /**
   * Returns null only for null or c_2.a; an object with no keys still yields a result holding
   * default values.
   */
  public static CheckResult deserialize(c_2 jsonObject) throws b_2 {
    CheckResult result = null;
    if ((jsonObject != null) && (jsonObject != c_2.a)) {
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

  public c_2 serialize() throws b_2 {
    c_2 jsonObject = new c_2();
    jsonObject.b("isSuccess", this.isSuccess);
    jsonObject.b("restCredit", this.restCredit);
    jsonObject.b("costCredit", this.costCredit);
    jsonObject.b("creditMarket", this.creditMarket);
    // Null strings are left out, while numbers and flags are always written.
    if (this.consumerType != null) {
      jsonObject.a("consumerType", (Object) this.consumerType);
    }
    if (this.itemName != null) {
      jsonObject.a("itemName", (Object) this.itemName);
    }
    if (this.priceType != null)
      jsonObject.a("priceType", (Object) this.priceType);
    return jsonObject;
  }
}
