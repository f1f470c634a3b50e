/*
 * Extra detail attached to a service order item (ids, text fields and a price), converted to and
 * from org.json; ServiceOrderItem reads and writes a list of these.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务订单项的附加信息
 */
public class ServiceOrderItemSub implements Serializable {
  /**
   * Fixed so that stored instances remain compatible under Java serialization.
   */
  private static final long serialVersionUID = 4949033671542367930L;

  // 服务id
  public long serviceId;
  // 受检机构id
  public long sellerId;
  // 服务名称
  public String title;
  // 服务介绍页Url
  public String detailUrl;
  // 服务图片地址
  public String picUrl;
  // 服务价格
  public long price;

  /**
   * 从String解析为ServiceOrderItemSub，比如先保存在本地的消息体
   */
  public static ServiceOrderItemSub deserialize(String str) throws JSONException {
    if (str == null || str.isEmpty()) {
      return null;
    }
    return deserialize(new JSONObject(str));
  }

  /**
   * 从JSON对象解析为ServiceOrderItemSub，比如从网络接口返回的消息体
   */
  public static ServiceOrderItemSub deserialize(JSONObject json) throws JSONException {
    // An empty object {} is treated like missing data and returns null.
    if (json == null || json == JSONObject.NULL || json.length() <= 0) {
      return null;
    }

    ServiceOrderItemSub object = new ServiceOrderItemSub();
    // The ids and the price default to 0 when their keys are absent.
    object.serviceId = json.optLong("serviceId");
    object.sellerId = json.optLong("sellerId");
    // A string key that is missing or holds JSON null leaves the field null; otherwise optString
    // returns the stored value as text.
    if (!json.isNull("title")) {
      object.title = json.optString("title", null);
    }
    if (!json.isNull("detailUrl")) {
      object.detailUrl = json.optString("detailUrl", null);
    }
    if (!json.isNull("picUrl")) {
      object.picUrl = json.optString("picUrl", null);
    }
    object.price = json.optLong("price");
    return object;
  }

  /**
   * 将ServiceOrderItemSub序列化为JSON对象
   */
  public JSONObject serialize() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("serviceId", serviceId);
    json.put("sellerId", sellerId);
    // Strings are written only when non-null, but the ids and the price always appear, so a 0
    // price is emitted as 0.
    if (title != null) {
      json.put("title", (Object) title);
    }
    if (detailUrl != null) {
      json.put("detailUrl", (Object) detailUrl);
    }
    if (picUrl != null) {
      json.put("picUrl", (Object) picUrl);
    }
    json.put("price", price);
    return json;
  }
}
