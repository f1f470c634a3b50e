/*
 * Maps a service package to and from org.json objects. Its nested ServiceItem entries go through
 * ServiceItem's own deserialize and serialize. Text enters through deserialize(String), which
 * hands off to deserialize(JSONObject), and serialize writes the fields back out. Numbers are
 * always written, while strings and the item list are written only when non-null. So on the way
 * back in, an absent string key gives null and an absent number gives 0.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务套餐类
 */
public class ServiceMeal implements Serializable {
  /**
   * Fixed so that instances stored with Java serialization stay readable across builds, as long as
   * the field set stays compatible.
   */
  private static final long serialVersionUID = -7647955943964812238L;

  // 服务套餐id
  public long id;
  // 服务名称
  public String title;
  // 服务图片
  public String picUrl;
  // 服务价格
  public long price;
  // 服务介绍->url
  public String detailUrl;
  // 服务份数
  public int quantity;
  // 服务项
  public List<ServiceItem> serviceItems;
  // 服务类型
  public String serviceOrderType;

  /**
   * 从String解析为ServiceMeal，比如先保存在本地的消息体
   */
  public static ServiceMeal deserialize(String str) throws JSONException {
    // Null or empty text returns null rather than an empty package, and malformed text makes the
    // JSONObject constructor throw JSONException.
    if (str == null || str.isEmpty()) {
      return null;
    }
    return deserialize(new JSONObject(str));
  }

  /**
   * 从JSON对象解析为ServiceMeal，比如从网络接口返回的消息体
   */
  public static ServiceMeal deserialize(JSONObject json) throws JSONException {
    // An empty object {} counts as no data and also returns null, so every caller must null-check
    // the result.
    if (json == null || json == JSONObject.NULL || json.length() <= 0) {
      return null;
    }

    ServiceMeal object = new ServiceMeal();
    object.id = json.optLong("id");
    if (!json.isNull("title")) {
      object.title = json.optString("title", null);
    }
    if (!json.isNull("picUrl")) {
      object.picUrl = json.optString("picUrl", null);
    }
    object.price = json.optLong("price");
    if (!json.isNull("detailUrl")) {
      object.detailUrl = json.optString("detailUrl", null);
    }
    object.quantity = json.optInt("quantity");
    // optJSONArray returns null when the key is absent or is not an array, which leaves
    // serviceItems null. An empty array gives an empty list instead, and serialize keeps that
    // difference.
    JSONArray arr4 = json.optJSONArray("serviceItems");
    if (arr4 != null) {
      int count4 = arr4.length();
      object.serviceItems = new ArrayList<ServiceItem>(count4);
      for (int i = 0; i < count4; i++) {
        JSONObject item = arr4.optJSONObject(i);
        // Entries that are not non-empty objects are skipped, so the list can be shorter than the
        // array: [{"id":1}, null, {}] gives one item, and the capacity of 3 is only a sizing hint.
        if (item != null && item != JSONObject.NULL && item.length() > 0) {
          object.serviceItems.add(ServiceItem.deserialize(item));
        }
      }
    }
    if (!json.isNull("serviceOrderType")) {
      object.serviceOrderType = json.optString("serviceOrderType", null);
    }
    return object;
  }

  /**
   * 将ServiceMeal序列化为JSON对象
   */
  public JSONObject serialize() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("id", id);
    if (title != null) {
      json.put("title", (Object) title);
    }
    if (picUrl != null) {
      json.put("picUrl", (Object) picUrl);
    }
    json.put("price", price);
    if (detailUrl != null) {
      json.put("detailUrl", (Object) detailUrl);
    }
    json.put("quantity", quantity);
    // A null list leaves the key out while an empty list writes [], and null elements are dropped,
    // so a round trip loses them.
    if (serviceItems != null) {
      JSONArray array4 = new JSONArray();
      for (int i = 0; i < serviceItems.size(); i++) {
        ServiceItem item = serviceItems.get(i);
        if (item != null) {
          array4.put(item.serialize());
        }
      }
      json.put("serviceItems", array4);
    }
    if (serviceOrderType != null) {
      json.put("serviceOrderType", (Object) serviceOrderType);
    }
    return json;
  }
}
