/*
 * Wraps a page of ServiceOrderItem objects together with a count, and converts both to and from
 * org.json. Each element goes through ServiceOrderItem.deserialize or serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务订单项列表类
 */
public class ServiceOrderItemList implements Serializable {
  /**
   * Fixed so that lists stored with Java serialization remain compatible.
   */
  private static final long serialVersionUID = -5703034303409185706L;

  // ServiceOrderItem的列表
  public List<ServiceOrderItem> list;
  // List中的个数
  public int count;

  /**
   * 从String解析为ServiceOrderItemList，比如先保存在本地的消息体
   */
  public static ServiceOrderItemList deserialize(String str) throws JSONException {
    if (str == null || str.isEmpty()) {
      return null;
    }
    return deserialize(new JSONObject(str));
  }

  /**
   * 从JSON对象解析为ServiceOrderItemList，比如从网络接口返回的消息体
   */
  public static ServiceOrderItemList deserialize(JSONObject json) throws JSONException {
    if (json == null || json == JSONObject.NULL || json.length() <= 0) {
      return null;
    }

    ServiceOrderItemList object = new ServiceOrderItemList();
    // Entries that are not non-empty objects are skipped, so list.size() may differ from count.
    // count is read from its own key and is never derived from the list.
    JSONArray arr0 = json.optJSONArray("list");
    if (arr0 != null) {
      int count0 = arr0.length();
      object.list = new ArrayList<ServiceOrderItem>(count0);
      for (int i = 0; i < count0; i++) {
        JSONObject item = arr0.optJSONObject(i);
        if (item != null && item != JSONObject.NULL && item.length() > 0) {
          object.list.add(ServiceOrderItem.deserialize(item));
        }
      }
    }
    // A missing count reads as 0 even when the list has elements.
    object.count = json.optInt("count");
    return object;
  }

  /**
   * 将ServiceOrderItemList序列化为JSON对象
   */
  public JSONObject serialize() throws JSONException {
    JSONObject json = new JSONObject();
    // A null list omits the key entirely, while an empty list writes [].
    if (list != null) {
      JSONArray array0 = new JSONArray();
      for (int i = 0; i < list.size(); i++) {
        ServiceOrderItem item = list.get(i);
        if (item != null) {
          array0.put(item.serialize());
        }
      }
      json.put("list", array0);
    }
    json.put("count", count);
    return json;
  }
}
