/*
 * Converts a service order to and from org.json objects, including its nested list of
 * ServiceOrderItem entries. Each entry is handed to ServiceOrderItem's methods, which in turn
 * handle that item's own nested objects. Parsing starts at deserialize(String) or
 * deserialize(JSONObject), and serialize does the reverse. Numeric and boolean fields are always
 * written, and when missing they read back as 0 or false.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务订单类
 */
public class ServiceOrder implements Serializable {
  /**
   * Kept fixed so that orders serialized earlier still deserialize; the two query classes in this
   * package do not implement Serializable.
   */
  private static final long serialVersionUID = 1499209589392208811L;

  // 服务子订单主键
  public long serviceOrderId;
  // 牙齿（切片）子订单的bizid
  public long bizOrderId;
  // 服务名称
  public String serviceName;
  // 服务Item
  public List<ServiceOrderItem> serviceOrderItems;
  // 口腔服务每次最多签收的服务项次数
  public int quantity;
  // 口腔服务次数总计
  public int totalQuantity;
  // 服务类型
  public String serviceOrderType;
  // 服务起始日期
  public long usefulDate;
  // 是否过期：true-已过期，false-未过期
  public boolean isExpired;

  /**
   * 从String解析为ServiceOrder，比如先保存在本地的消息体
   */
  public static ServiceOrder deserialize(String str) throws JSONException {
    // Null or empty text returns null without parsing, and invalid JSON text throws JSONException
    // from the JSONObject constructor.
    if (str == null || str.isEmpty()) {
      return null;
    }
    return deserialize(new JSONObject(str));
  }

  /**
   * 从JSON对象解析为ServiceOrder，比如从网络接口返回的消息体
   */
  public static ServiceOrder deserialize(JSONObject json) throws JSONException {
    // Null, JSONObject.NULL and {} all return null, so callers cannot tell an empty order from no
    // order.
    if (json == null || json == JSONObject.NULL || json.length() <= 0) {
      return null;
    }

    ServiceOrder object = new ServiceOrder();
    object.serviceOrderId = json.optLong("serviceOrderId");
    object.bizOrderId = json.optLong("bizOrderId");
    if (!json.isNull("serviceName")) {
      object.serviceName = json.optString("serviceName", null);
    }
    // Entries that are null, not objects or empty are dropped, so serviceOrderItems may hold fewer
    // elements than the array. A missing array leaves the field null rather than empty.
    JSONArray arr2 = json.optJSONArray("serviceOrderItems");
    if (arr2 != null) {
      int count2 = arr2.length();
      object.serviceOrderItems = new ArrayList<ServiceOrderItem>(count2);
      for (int i = 0; i < count2; i++) {
        JSONObject item = arr2.optJSONObject(i);
        if (item != null && item != JSONObject.NULL && item.length() > 0) {
          object.serviceOrderItems.add(ServiceOrderItem.deserialize(item));
        }
      }
    }
    object.quantity = json.optInt("quantity");
    object.totalQuantity = json.optInt("totalQuantity");
    if (!json.isNull("serviceOrderType")) {
      object.serviceOrderType = json.optString("serviceOrderType", null);
    }
    object.usefulDate = json.optLong("usefulDate");
    // optBoolean gives false when the key is absent, so a missing isExpired reads as not expired.
    object.isExpired = json.optBoolean("isExpired");
    return object;
  }

  /**
   * 将ServiceOrder序列化为JSON对象
   */
  public JSONObject serialize() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("serviceOrderId", serviceOrderId);
    json.put("bizOrderId", bizOrderId);
    if (serviceName != null) {
      json.put("serviceName", (Object) serviceName);
    }
    // A null list omits the key while an empty list writes []. Null elements are skipped, so the
    // written array can be shorter than the list.
    if (serviceOrderItems != null) {
      JSONArray array2 = new JSONArray();
      for (int i = 0; i < serviceOrderItems.size(); i++) {
        ServiceOrderItem item = serviceOrderItems.get(i);
        if (item != null) {
          array2.put(item.serialize());
        }
      }
      json.put("serviceOrderItems", array2);
    }
    json.put("quantity", quantity);
    json.put("totalQuantity", totalQuantity);
    if (serviceOrderType != null) {
      json.put("serviceOrderType", (Object) serviceOrderType);
    }
    json.put("usefulDate", usefulDate);
    json.put("isExpired", isExpired);
    return json;
  }
}
