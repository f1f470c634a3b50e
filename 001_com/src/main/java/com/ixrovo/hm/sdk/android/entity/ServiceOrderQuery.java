/*
 * Paging values for an order query, converted to and from org.json; this class does not implement
 * Serializable.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取订单查询条件
 */
public class ServiceOrderQuery {
  // 第几页
  public int pageNo;
  // 页面条目数
  public int pageSize;

  /**
   * 从String解析为ServiceOrderQuery，比如先保存在本地的消息体
   */
  public static ServiceOrderQuery deserialize(String str) throws JSONException {
    // Null or empty text returns null instead of a query with zero paging values.
    if (str == null || str.isEmpty()) {
      return null;
    }
    return deserialize(new JSONObject(str));
  }

  /**
   * 从JSON对象解析为ServiceOrderQuery，比如从网络接口返回的消息体
   */
  public static ServiceOrderQuery deserialize(JSONObject json) throws JSONException {
    if (json == null || json == JSONObject.NULL || json.length() <= 0) {
      return null;
    }

    ServiceOrderQuery object = new ServiceOrderQuery();
    // An absent pageNo or pageSize reads as 0, and serialize always writes both, so a default
    // instance sends 0 for each.
    object.pageNo = json.optInt("pageNo");
    object.pageSize = json.optInt("pageSize");
    return object;
  }

  /**
   * 将ServiceOrderQuery序列化为JSON对象
   */
  public JSONObject serialize() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("pageNo", pageNo);
    json.put("pageSize", pageSize);
    return json;
  }
}
