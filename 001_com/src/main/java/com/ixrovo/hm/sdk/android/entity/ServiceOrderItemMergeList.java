/*
 * Carries one page of ServiceOrderItemMerge records with its paging numbers, and converts them to
 * and from org.json. Each record goes through ServiceOrderItemMerge.deserialize or serialize. The
 * paging values are copied as plain ints, with no check against the list size.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加到体检任务列表
 */
public class ServiceOrderItemMergeList implements Serializable {
  /**
   * Fixed so that pages stored with Java serialization stay compatible.
   */
  private static final long serialVersionUID = 1529091070495943750L;

  // serviceOrderItem和serviceOrder信息合并，使用的时候需要判断其是来自父订单还是子订单
  public List<ServiceOrderItemMerge> serviceOrderItemMerges;
  // 总条目数
  public int count;
  /**
   * The paging values are read and written as is, and an absent key reads back as 0.
   */
  public int pageIndex;
  public int pageSize;

  /**
   * 从String解析为ServiceOrderItemMergeList，比如先保存在本地的消息体
   */
  public static ServiceOrderItemMergeList deserialize(String str) throws JSONException {
    if (str == null || str.isEmpty()) {
      return null;
    }
    return deserialize(new JSONObject(str));
  }

  /**
   * 从JSON对象解析为ServiceOrderItemMergeList，比如从网络接口返回的消息体
   */
  public static ServiceOrderItemMergeList deserialize(JSONObject json) throws JSONException {
    if (json == null || json == JSONObject.NULL || json.length() <= 0) {
      return null;
    }

    ServiceOrderItemMergeList object = new ServiceOrderItemMergeList();
    // Array entries that are null, not objects or empty are skipped, so the list can be shorter
    // than the array.
    JSONArray arr0 = json.optJSONArray("serviceOrderItemMerges");
    if (arr0 != null) {
      int count0 = arr0.length();
      object.serviceOrderItemMerges = new ArrayList<ServiceOrderItemMerge>(count0);
      for (int i = 0; i < count0; i++) {
        JSONObject item = arr0.optJSONObject(i);
        if (item != null && item != JSONObject.NULL && item.length() > 0) {
          object.serviceOrderItemMerges.add(ServiceOrderItemMerge.deserialize(item));
        }
      }
    }
    // count comes from its own key, not from the size of serviceOrderItemMerges.
    object.count = json.optInt("count");
    object.pageIndex = json.optInt("pageIndex");
    object.pageSize = json.optInt("pageSize");
    return object;
  }

  /**
   * 将ServiceOrderItemMergeList序列化为JSON对象
   */
  public JSONObject serialize() throws JSONException {
    JSONObject json = new JSONObject();
    // A null list leaves the key out, and null records inside it are not written.
    if (serviceOrderItemMerges != null) {
      JSONArray array0 = new JSONArray();
      for (int i = 0; i < serviceOrderItemMerges.size(); i++) {
        ServiceOrderItemMerge item = serviceOrderItemMerges.get(i);
        if (item != null) {
          array0.put(item.serialize());
        }
      }
      json.put("serviceOrderItemMerges", array0);
    }
    json.put("count", count);
    json.put("pageIndex", pageIndex);
    json.put("pageSize", pageSize);
    return json;
  }
}
