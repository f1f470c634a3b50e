/*
 * Holds paging and filter values for an item query and converts them to and from org.json. Unlike
 * the entity classes beside it, it does not implement Serializable.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取订单项查询条件
 */
public class ServiceOrderItemQuery {
  // 第几页
  public int pageNo;
  // 页面条目数
  public int pageSize;
  // 服务子订单主键
  public long serviceOrderId;
  // 商户id
  public long sellerId;

  /**
   * 从String解析为ServiceOrderItemQuery，比如先保存在本地的消息体
   */
  public static ServiceOrderItemQuery deserialize(String str) throws JSONException {
    // Null or empty text gives null rather than a query with zero values.
    if (str == null || str.isEmpty()) {
      return null;
    }
    return deserialize(new JSONObject(str));
  }

  /**
   * 从JSON对象解析为ServiceOrderItemQuery，比如从网络接口返回的消息体
   */
  public static ServiceOrderItemQuery deserialize(JSONObject json) throws JSONException {
    if (json == null || json == JSONObject.NULL || json.length() <= 0) {
      return null;
    }

    ServiceOrderItemQuery object = new ServiceOrderItemQuery();
    // Missing keys read as 0. Because serialize writes every field, a zero filter id is always
    // sent rather than left out.
    object.pageNo = json.optInt("pageNo");
    object.pageSize = json.optInt("pageSize");
    object.serviceOrderId = json.optLong("serviceOrderId");
    object.sellerId = json.optLong("sellerId");
    return object;
  }

  /**
   * 将ServiceOrderItemQuery序列化为JSON对象
   */
  public JSONObject serialize() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("pageNo", pageNo);
    json.put("pageSize", pageSize);
    json.put("serviceOrderId", serviceOrderId);
    json.put("sellerId", sellerId);
    return json;
  }
}
